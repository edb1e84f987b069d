/*
 * Pages through the guide activity's pre-built pageViews: each view is added to the pager when
 * needed, returned as its own key so isViewFromObject compares by identity, and removed on
 * destroy, so the same view objects can be shown again.
 */
package com.syleren.android.client.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {

	
	@Override
	public void destroyItem(ViewGroup viewGroup, int paramInt, Object paramObject) {
		 (viewGroup).removeView((View) paramObject);
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	
	@Override
	public Object instantiateItem(ViewGroup viewGroup, int paramInt) {
		 (viewGroup).addView((View) activity.pageViews.get(paramInt));
		return activity.pageViews.get(paramInt);
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return (paramView == paramObject);
	}
	final GuideAcitivity activity;
	GuidePagerAdapter(GuideAcitivity activity1){
		super();
		activity = activity1;
	}
}
