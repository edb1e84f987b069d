package com.syleren.android.client.view.activity;

import android.view.View;

/**
 * Closes the owning DiscountListActivity by calling finish on it when the bound view is clicked.
 */
class FinishClickListener
    implements View.OnClickListener
{

    final DiscountListActivity activity;

    FinishClickListener(DiscountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
