package com.syleren.android.client.view.activity;

import android.view.View;

/**
 * Click listener with an empty onClick. Every click on its view is consumed and nothing happens.
 */
class EmptyClickListener
    implements View.OnClickListener
{

    final DiscountListActivity activity;

    EmptyClickListener(DiscountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
