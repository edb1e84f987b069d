/*
 * Gives a ViewPager one page per remark group, each page a grid whose RemarkGridAdapter is bound
 * to that page's index; pages join the container when created and leave it when destroyed.
 */
package com.syleren.android.client.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syleren.android.client.R;

/**
 * Pagers bind to ViewPager
 * 
 */
class RemarkPagerAdapter extends PagerAdapter {
	
	final RemarkPanel owner;
	
	RemarkPagerAdapter(RemarkPanel owner) {
		this.owner = owner;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return owner.remarkGroups.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The inflated page is itself the key object, which isViewFromObject matches by identity.
		View view = View.inflate(owner, R.layout.remark_pager_item, null);
		container.addView(view);
		GridView gridView = (GridView) view.findViewById(R.id.remak_grid);
		gridView.setAdapter(new RemarkGridAdapter(owner, position));
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
}
