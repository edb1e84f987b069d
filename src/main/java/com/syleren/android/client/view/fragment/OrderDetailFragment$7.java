/*
 * Refresh listener for a click-to-refresh widget; each call reloads the order through
 * refreshOrder.
 */
package com.syleren.android.client.view.fragment;

import com.syleren.android.client.view.widget.OnClickRefreshListener;

class OrderDetailFragment$7 implements OnClickRefreshListener {


    OrderDetailFragment$7(OrderDetailFragment orderdetailfragment) {
        fragment = orderdetailfragment;
    }

    final OrderDetailFragment fragment;

    public void onRefresh() {
        fragment.refreshOrder();
    }
}
