package com.syleren.android.client.view.activity;

import com.syleren.android.client.view.widget.RefreshListener;

class PagingCallback
    implements RefreshListener
{

    final DiscountListActivity activity;

    PagingCallback(DiscountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullRefresh()
    {
        // Next page, appended to the current list
        activity.page++;
        activity.loadingMore = true;
        // false here, whereas filter changes pass true.
        activity.reload(false);
    }

    @Override
    public void onRetry()
    {
        // Start over from the first page
        activity.page = 1;
        activity.loadingMore = false;
        activity.reload(false);
    }
}
