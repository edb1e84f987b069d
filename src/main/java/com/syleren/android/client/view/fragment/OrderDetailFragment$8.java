/*
 * Click handler that flips showHideCheckBox; setChecked then fires any OnCheckedChangeListener
 * attached to the box.
 */
package com.syleren.android.client.view.fragment;

import android.view.View;

class OrderDetailFragment$8 implements View.OnClickListener {
    final OrderDetailFragment fragment;

    OrderDetailFragment$8(OrderDetailFragment orderdetailfragment) {
        fragment = orderdetailfragment;
    }

    public void onClick(View view) {
        if (fragment.showHideCheckBox.isChecked()) {
            fragment.showHideCheckBox.setChecked(false);
        } else {
            fragment.showHideCheckBox.setChecked(true);
        }
    }
}
