package com.syleren.android.client.view.activity;

import android.view.View;

/**
 * Hides the search bar (8 is GONE) and reloads without a keyword.
 */
class ClearSearchClickListener
    implements View.OnClickListener
{

    final DiscountListActivity activity;

    ClearSearchClickListener(DiscountListActivity discountlistactivity)
    {
        activity = discountlistactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.searchText.setText("");
        activity.searchView.setVisibility(8);
        activity.searchKeyword = null;
        // Without the keyword the list starts again from the first page.
        activity.page = 1;
        activity.loadingMore = false;
        activity.reload(true);
    }
}
