/*
 * On click, hides the discount line view with INVISIBLE, which keeps its layout space. It then
 * asks the activity to dismiss the envelope view through its animated path.
 */
package com.syleren.android.client.view.activity;

import android.view.View;

class HideAndRunClickListener2
    implements View.OnClickListener
{

    final DiscountListActivity activity;
    final View discountLineView;
    final View envelopeView;

    HideAndRunClickListener2(DiscountListActivity activity, View discountLineView, View envelopeView)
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
