/*
 * Each message moves the home banner pager forward one page with animation. It then posts message
 * 0 again after 5000 ms through the fragment's autoScrollHandler, so the page keeps advancing
 * every five seconds.
 */
package com.syleren.android.client.view.fragment;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

    final HomeFragment homeFragment;

    AutoScrollHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int currentItem = homeFragment.viewPager.getCurrentItem();
        homeFragment.viewPager.setCurrentItem(currentItem + 1, true);
        homeFragment.autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
    }

}
