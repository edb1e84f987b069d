/*
 * Keeps the banner's indicator dots in step with the pager. On each page selection it maps the
 * pager position onto the number of banner ads, then enables only the dot at that index and
 * disables the rest.
 */
package com.syleren.android.client.view.fragment;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment homeFragment;

    PagerChangeListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skips the work when no ads are loaded, which also avoids a modulo by zero below.
        if (homeFragment.bannerAdvertising.getResponseData().size() == 0) {
            return;
        }

        // With 3 ads and current item 7, 7 % 3 gives dot 1; this reads getCurrentItem rather than
        // the position argument.
        int newPos = homeFragment.viewPager.getCurrentItem()
                % homeFragment.bannerAdvertising.getResponseData()
                        .size();

        // 标记圆点序号
        for (int i = 0; i < homeFragment.dotLayout.getChildCount(); i++) {
            if (i == newPos) {
                homeFragment.dotLayout.getChildAt(i)
                        .setEnabled(true);
            } else {
                homeFragment.dotLayout.getChildAt(i)
                        .setEnabled(false);
            }
        }
    }

}
