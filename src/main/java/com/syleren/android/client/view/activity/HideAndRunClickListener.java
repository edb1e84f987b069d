package com.syleren.android.client.view.activity;

import android.view.View;

/**
 * Hides the line view (INVISIBLE keeps its space) and dismisses the envelope with animation.
 */
class HideAndRunClickListener
    implements View.OnClickListener
{

    final DiscountListActivity activity;
    final View discountLineView;
    final View envelopeView;

    HideAndRunClickListener(DiscountListActivity activity, View discountLineView, View envelopeView)
    {
        this.activity = activity;
        this.discountLineView = discountLineView;
        this.envelopeView = envelopeView;
    }

    @Override
    public void onClick(View view)
    {
        discountLineView.setVisibility(View.INVISIBLE);
        activity.dismissAnimated(envelopeView);
    }
}
