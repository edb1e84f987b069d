package com.syleren.android.client.view.activity;

import android.view.View;

/**
 * Same behaviour as HideAndRunClickListener, for a second trigger view.
 */
class HideAndRunClickListener2
    implements View.OnClickListener
{

    final DiscountListActivity activity;
    final View discountLineView;
    final View envelopeView;

    HideAndRunClickListener2(DiscountListActivity discountlistactivity, View view, View view1)
    {
        activity = discountlistactivity;
        discountLineView = view;
        envelopeView = view1;
    }

    @Override
    public void onClick(View view)
    {
        discountLineView.setVisibility(4);
        activity.dismissAnimated(envelopeView);
    }
}
