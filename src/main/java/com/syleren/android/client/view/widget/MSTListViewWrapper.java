/*
 * Frame that stacks a RefreshableListView and a tip panel inflated from a layout, showing one or
 * the other. showState fills the tip's text and image, optionally starts its frame animation,
 * hides the list and, when asked, makes the tip a retry button. showList swaps back and ends any
 * pull refresh. Loading, empty and error are presets of showState. Error strings arriving through
 * StringCallback.onResult become error messages. The remaining setters pass straight to the list.
 */
package com.syleren.android.client.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.util.StringCallback;

public class MSTListViewWrapper extends FrameLayout implements StringCallback {

	RefreshableListView listView;
	private View tipView;

	public MSTListViewWrapper(Context context) {
		super(context);
		initView(context);
	}

	public MSTListViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		listView = new RefreshableListView(context);

		// 确保调节高度
		LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(params);

		// The list is added before the tip so that, in this FrameLayout, the tip is drawn above
		// it.
		this.addView(listView);
		listView.requestLayout();

		tipView = LayoutInflater.from(getContext()).inflate(R.layout.tip_view, null, false);
		// Inflating with a null root drops the layout's own params, so match-parent params are set
		// here by hand.
		tipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tipView.setVisibility(View.GONE);

		listView.setSelector(R.drawable.list_selector);
		listView.setDrawSelectorOnTop(true);

		this.addView(tipView);
		tipView.requestLayout();

		this.invalidate();

	}

	public void showLoading() {
		showState("", R.drawable.loading_anim, true, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.syleren.android.client.util.StringCallback#onResult(java.lang.String)
	 */
	@Override
	public void onResult(String result) {
		showErrorMessage(result);
	}

	public void showState(String msg, int resId, boolean animated, boolean clickRefresh) {
		TextView msgView = (TextView) tipView.findViewById(R.id.msg);
		ImageView imageView = (ImageView) tipView.findViewById(R.id.image);
		msgView.setText(msg);
		imageView.setImageResource(resId);

		if (animated) {
			// This cast needs resId to be an animation drawable. Among the presets only
			// showLoading passes animated as true, with loading_anim.
			AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
			anim.start();
		}
		listView.requestFocusFromTouch();
		listView.setSelection(0);
		listView.setVisibility(GONE);
		tipView.setVisibility(VISIBLE);
		if (clickRefresh) {
			// Tapping shows the loading state, then asks the list's RefreshListener to retry. A
			// listener must be set on the list before the tip is tapped.
			tipView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showLoading();
					listView.getRefreshListener().onRetry();
				}

			});
		} else {
			// Clearing the listener makes taps on the tip do nothing in states without retry, such
			// as loading.
			tipView.setOnClickListener(null);
		}
	}

	public void showEmpty() {
		showEmptyMessage("暂无数据");
	}

	public void showEmptyMessage(String msg) {
		showState(msg, R.drawable.empty_default, false, true);
	}

	public void showList() {
		listView.setVisibility(VISIBLE);
		tipView.setVisibility(GONE);
		// Returning to the list ends any running pull refresh and turns off show-more.
		listView.onRefreshComplete();
		listView.setEnableShowMore(false);
	}

	public void showErrorMessage(String msg) {
		showState(msg, R.drawable.error, false, true);
	}

	public RefreshableListView getListView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setEnablePullToRefresh(Boolean isEnable) {
		listView.setbEnablePullToRefresh(isEnable);
	}

	public void setEnableShowMore(Boolean isEnable) {
		listView.setEnableShowMore(isEnable);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		listView.setOnItemClickListener(onItemClickListener);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		listView.setRefreshListener(refreshListener);
	}

}
