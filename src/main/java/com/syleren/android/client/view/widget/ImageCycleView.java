/*
 * Image carousel built from a ViewPager inflated from a layout, a row of indicator dots, and a
 * task on the view's Handler that moves to the next page and wraps to the first. Touching the
 * pager cancels the pending step. Lifting the finger, or the pager reaching idle through
 * CyclePageChangeListener, schedules a fresh step three seconds later. The task does not repost
 * itself, so the next step is queued only when the pager reports idle again. The listener writes
 * currentIndex and recolors indicators, and the task reads them. Height is fixed from the display
 * width.
 */
package com.syleren.android.client.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syleren.android.client.R;

/**
 * 图片轮播控件
 * 
 */
public class ImageCycleView extends LinearLayout {

	
	/** 轮播图片 **/
	ViewPager pager = null;
	/** 默认图片 **/
	private ImageView defaultImage = null;
	/** 图片指示器 **/
	ImageView[] indicators = null;
	/** 当前位置页 **/
	int currentIndex = 0;

	// 屏幕密度
	private float density;
	private ViewGroup indicatorGroup;

	public ImageCycleView(Context context) {
		super(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// 获取屏幕密度
		density = context.getResources().getDisplayMetrics().density;

		LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);

		pager = (ViewPager) findViewById(R.id.adv_pager);
		
		pager.setOnPageChangeListener(new CyclePageChangeListener(this));

		pager.setOnTouchListener(new OnTouchListener() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
			 * android.view.MotionEvent)
			 */
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// 开始滚动
					startAutoScroll();
					break;
				default:
					// 停止滚动
					stopAutoScroll();
					break;
				}
				// Returning false leaves the event unconsumed, so the pager still receives it and
				// swipes normally.
				return false;
			}
		});
		indicatorGroup = (ViewGroup) findViewById(R.id.viewGroup);

	}

	private Context context;
	private Handler handler = new Handler();
	private Runnable autoScrollTask = new Runnable() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			// 根据指示器个数循环切换图片
			if (indicators != null) {
				currentIndex++;
				// Wraps past the last dot: with 4 indicators, index 3 becomes 4 and is reset to 0.
				if (currentIndex == indicators.length) {
					currentIndex = 0;
				}
				pager.setCurrentItem(currentIndex);
			}
		}
	};

	/**
	 * 开始滚动
	 */
	final void startAutoScroll() {
		// 先取消已安排的任务
		stopAutoScroll();
		// 3秒后切换到下一页
		handler.postDelayed(autoScrollTask, 3000);
	}

	/**
	 * 停止滚动
	 */
	final void stopAutoScroll() {
		// Removing any queued step first keeps startAutoScroll from stacking several pending
		// advances.
		handler.removeCallbacks(autoScrollTask);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.LinearLayout#onMeasure(int, int)
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is ignored and the height comes from the display width. For example, a
		// 1080-pixel-wide display gives (int)(1080 × 0.5083…) = 549 pixels, forced as an exact
		// spec.
		int height = (int) (((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth() * 0.5083333333333333);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
