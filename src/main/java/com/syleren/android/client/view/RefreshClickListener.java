/*
 * Lets the overlay's refresh action re-run the activity's loadStoreData, which fetches the
 * template, store and discount data again.
 */
package com.syleren.android.client.view;

import com.syleren.android.client.view.widget.OnClickRefreshListener;

class RefreshClickListener implements OnClickRefreshListener {
    final OrderConfirmActivity activity;
    RefreshClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadStoreData();
    }
}
