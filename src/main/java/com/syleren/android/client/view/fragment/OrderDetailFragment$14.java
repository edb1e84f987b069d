/*
 * Dialog button listener with an empty body, so the button triggers no extra action.
 */
package com.syleren.android.client.view.fragment;

import android.content.DialogInterface;

class OrderDetailFragment$14 implements DialogInterface.OnClickListener {
    final OrderDetailFragment fragment;

    OrderDetailFragment$14(OrderDetailFragment orderdetailfragment) {
        fragment = orderdetailfragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
