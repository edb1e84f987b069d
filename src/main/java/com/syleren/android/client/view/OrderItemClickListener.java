/*
 * Opens the product remark screen for a tapped cart row. The position is shifted by one because
 * initViews adds headView as the list header, so position 0 is the header and is ignored. The
 * chosen index is stored in editingItemIndex and read back when request code 8 returns a remark.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderConfirmActivity activity;
    OrderItemClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.editingItemIndex =position-1;

        if (activity.editingItemIndex >=0) {
            Intent intent2 = new Intent(activity, ProductionRemarkActivity_.class);
            intent2.putExtra("storeId", activity.storeId);
            intent2.putExtra("productionId", activity. menuData.getMeg().getOrderDetailsArray().get(activity.editingItemIndex).getGreenId());
            intent2.putExtra("text_remark", activity.menuData.getMeg().getOrderDetailsArray().get(activity.editingItemIndex).getRemark());
            activity.startActivityForResult(intent2, 8);
        }
    }
}
