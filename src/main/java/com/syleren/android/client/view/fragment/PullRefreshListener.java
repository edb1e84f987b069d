/*
 * Handles a pull-to-refresh gesture on the home ScrollView by asking the fragment to reload its
 * home data.
 */
package com.syleren.android.client.view.fragment;

import android.widget.ScrollView;

class PullRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ScrollView> {

    final HomeFragment homeFragment;

    PullRefreshListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView) {
        homeFragment.loadHomeData();
    }

}
