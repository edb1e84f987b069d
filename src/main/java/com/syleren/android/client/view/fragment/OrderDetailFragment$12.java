/*
 * Item-click handler for the order list that opens the remark screen for the tapped dish, passing
 * the store id, the current remark and the production id, and waits for a result.
 */
package com.syleren.android.client.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syleren.android.client.models.Generateorders;
import com.syleren.android.client.view.ProductionRemarkActivity_;

class OrderDetailFragment$12
        implements AdapterView.OnItemClickListener {

    final OrderDetailFragment fragment;

    OrderDetailFragment$12(OrderDetailFragment orderdetailfragment) {
        fragment = orderdetailfragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted by 2, so position 2 gives index 0; positions 0 and 1 give
        // negative indexes and are ignored, as are positions past the last detail.
        fragment.selectedDetailIndex = (position - 2);
        if ((fragment.selectedDetailIndex >= fragment.orderDraft.getOrderDetails().size()) || (fragment.selectedDetailIndex < 0)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ProductionRemarkActivity_.class);
        intent.putExtra("storeId", fragment.storeId);
        intent.putExtra("text_remark", ((Generateorders.OrderDetailsEntity) fragment.orderDraft.getOrderDetails().get(fragment.selectedDetailIndex)).getRemark());
        intent.putExtra("productionId", ((Generateorders.OrderDetailsEntity) fragment.orderDraft.getOrderDetails().get(fragment.selectedDetailIndex)).getProduction_id());
        // Request code 15 marks this result, and selectedDetailIndex still holds the chosen row
        // afterwards.
        fragment.startActivityForResult(intent, 15);
    }
}
