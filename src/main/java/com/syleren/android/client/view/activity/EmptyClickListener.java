package com.syleren.android.client.view.activity;

import android.view.View;

/**
 * Consumes a click with no effect.
 */
class EmptyClickListener
    implements View.OnClickListener
{

    final DiscountListActivity activity;

    EmptyClickListener(DiscountListActivity discountlistactivity)
    {
        activity = discountlistactivity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
