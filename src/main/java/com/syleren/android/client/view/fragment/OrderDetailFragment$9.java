/*
 * Checked-state listener for the show/hide box. Checking it blanks the hint and hides the
 * take-food number; unchecking it restores the hint text and shows the number again.
 */
package com.syleren.android.client.view.fragment;

import android.view.View;
import android.widget.CompoundButton;

class OrderDetailFragment$9 implements CompoundButton.OnCheckedChangeListener {
    final OrderDetailFragment fragment;

    OrderDetailFragment$9(OrderDetailFragment orderdetailfragment) {
        fragment = orderdetailfragment;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (compoundbutton.isChecked()) {
            // The hint is set to a single space rather than cleared.
            fragment.hintText.setText(" ");
            fragment.takeFoodNumText.setVisibility(View.GONE);
        } else {
            fragment.hintText.setText("\u51fa\u793a\u4e0a\u65b9\u7684\u53f7\u7801\uff0c\u63d0\u53d6\u60a8\u7684\u9910\u54c1");
            fragment.takeFoodNumText.setVisibility(View.VISIBLE);
        }
    }
}
