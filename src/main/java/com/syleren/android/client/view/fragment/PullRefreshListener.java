package com.syleren.android.client.view.fragment;

import android.widget.ScrollView;

/**
 * Pull-to-refresh callback from the library; a pull reloads the home data.
 */
class PullRefreshListener implements com.handmark.pulltorefresh.library.j<ScrollView> {

    final HomeFragment homeFragment;

    PullRefreshListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void a(com.handmark.pulltorefresh.library.e<ScrollView> refreshView) {
        homeFragment.loadHomeData();
    }

}
