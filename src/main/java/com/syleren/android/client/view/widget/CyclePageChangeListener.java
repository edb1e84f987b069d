/*
 * Keeps an ImageCycleView in step with its pager. When the pager comes to rest (state 0, the
 * ViewPager idle state), it restarts the auto-scroll timer. It also records the selected page and
 * highlights the matching indicator dot.
 */
package com.syleren.android.client.view.widget;

import android.support.v4.view.ViewPager;

import com.syleren.android.client.R;

final class CyclePageChangeListener implements ViewPager.OnPageChangeListener {

	final ImageCycleView cycleView;

	CyclePageChangeListener(ImageCycleView cycleView) {
		this.cycleView = cycleView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 滑动停止后重新开始自动轮播
		if (state == 0) {
			this.cycleView.startAutoScroll();
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	// 页卡切换后
	@Override
	public void onPageSelected(int position) {
		// The auto-scroll task reads this index, so it advances from whichever page the user
		// chose. Position must be below indicators.length.
		cycleView.currentIndex = position;
		// 当前指示器设为选中状态
		cycleView.indicators[position].setBackgroundResource(R.drawable.circle);

		// 其他图片设置未选中状态
		for (int i = 0; i < cycleView.indicators.length; i++) {
			if (position != i) {
				cycleView.indicators[i].setBackgroundResource(R.drawable.circle_slecet);
			}
		}

	};
}
