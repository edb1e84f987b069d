package com.syleren.android.client.view.activity;

import android.view.View;

/**
 * Hides the line view (4 is INVISIBLE, keeps its space) and dismisses the envelope with animation.
 */
class HideAndRunClickListener
    implements View.OnClickListener
{

    final DiscountListActivity activity;
    final View discountLineView;
    final View envelopeView;

    HideAndRunClickListener(DiscountListActivity discountlistactivity, View view, View view1)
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
