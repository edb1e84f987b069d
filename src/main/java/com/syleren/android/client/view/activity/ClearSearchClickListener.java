package com.syleren.android.client.view.activity;

import android.view.View;

/**
 * Hides the search bar and reloads without a keyword.
 */
class ClearSearchClickListener
    implements View.OnClickListener
{

    final DiscountListActivity activity;

    ClearSearchClickListener(DiscountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.searchText.setText("");
        activity.searchView.setVisibility(View.GONE);
        activity.searchKeyword = null;
        // Without the keyword the list starts again from the first page.
        activity.page = 1;
        activity.loadingMore = false;
        activity.reload(true);
    }
}
