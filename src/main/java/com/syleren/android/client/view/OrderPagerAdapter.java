/*
 * Feeds the ViewPager straight from the live fragments list of OrderTabsActivity, so the pages are
 * that list's entries, in its order.
 */
package com.syleren.android.client.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class OrderPagerAdapter extends FragmentPagerAdapter {
	final OrderTabsActivity activity;
	public OrderPagerAdapter(OrderTabsActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}
}
