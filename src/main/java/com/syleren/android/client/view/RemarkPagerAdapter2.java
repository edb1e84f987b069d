/*
 * Pages the remark popup's preset phrases, one page per entry in popup.pages. Each page is
 * inflated as a grid backed by a RemarkGridAdapter2 for that page's index.
 */
package com.syleren.android.client.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syleren.android.client.R;

class RemarkPagerAdapter2 extends PagerAdapter {
	final RemarkPopup popup;
	
	RemarkPagerAdapter2(RemarkPopup popupWindow){
		this.popup = popupWindow;
	}
	@Override
	public int getCount() {
		return popup.pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated page view itself as the page key, so an identity
		// check is enough.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = View.inflate(popup, R.layout.remark_pager_item, null);
		container.addView(view);
		GridView gridView = (GridView)view.findViewById(R.id.remak_grid);
		// Each page gets its own grid adapter bound to its position in popup.pages.
		gridView.setAdapter(new RemarkGridAdapter2(popup, position));
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		// Removes the page view that instantiateItem added, keeping the container in step with the
		// pager.
		container.removeView((View) view);
	}
	

}
