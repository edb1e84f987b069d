/*
 * Dialog button listener that opens the fragment's cancel popup through showCancelPopup.
 */
package com.syleren.android.client.view.fragment;

import android.content.DialogInterface;

class OrderDetailFragment$5
  implements DialogInterface.OnClickListener
{

    final OrderDetailFragment fragment;

    OrderDetailFragment$5(OrderDetailFragment orderdetailfragment)
    {
        fragment = orderdetailfragment;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        fragment.showCancelPopup();
    }
}
