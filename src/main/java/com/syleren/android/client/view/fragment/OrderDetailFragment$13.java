/*
 * Click handler that opens the members-count screen for a result under request code 9.
 */
package com.syleren.android.client.view.fragment;

import android.content.Intent;
import android.view.View;

import com.syleren.android.client.view.MembersNumActivity;

class OrderDetailFragment$13 implements View.OnClickListener {
    final OrderDetailFragment fragment;

    OrderDetailFragment$13(OrderDetailFragment orderdetailfragment) {
        fragment = orderdetailfragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), MembersNumActivity.class);
        // When the member info content is null, the extra is left out and the screen starts
        // without a preset value.
        if (fragment.orderDetails.getResponseData().getMemberInfo().getContent() != null) {
            intent.putExtra("members_num", fragment.orderDetails.getResponseData().getMemberInfo().getContent());
        }
        fragment.startActivityForResult(intent, 9);
    }
}
