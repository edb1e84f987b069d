/*
 * Pull-to-refresh scroll view that temporarily replaces its scroll content with a tip panel for
 * loading or error states and puts the content back afterwards. saveAndClearContent remembers the
 * child and empties the inner ScrollView. contentIntact records whether that child is still
 * attached, so repeated state changes keep the first saved child, and restoreContent reattaches
 * it. showState also ends any refresh in progress and enables the ScrollView only when
 * clickRefresh is true. Error strings from StringCallback.onResult become error panels.
 */
package com.syleren.android.client.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.syleren.android.client.R;
import com.syleren.android.client.util.StringCallback;

public class MSTPullToRefreshScrollView extends PullToRefreshScrollView implements StringCallback {

	View loadingView;
	ImageView loadingImage;
	View tipView;
	TextView tipText;
	ImageView tipImage;

	View savedContent = null;
	boolean contentIntact = true;

	public MSTPullToRefreshScrollView(Context ct) {
		super(ct);
		initViews();
	}

	public MSTPullToRefreshScrollView(Context ct, AttributeSet attrs) {
		super(ct, attrs);
		initViews();
	}

	public MSTPullToRefreshScrollView(Context ct, PullToRefreshBase.Mode mode) {
		super(ct, mode);
		initViews();
	}

	public MSTPullToRefreshScrollView(Context ct, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
		super(ct, mode, animStyle);
		initViews();
	}

	private void showLoadingState() {
		showState("", R.drawable.loading_anim, true, false);
	}

	private void saveAndClearContent() {
		ScrollView scrollView = this.getRefreshableView();

		// While content is intact, the last child is remembered; afterwards savedContent is left
		// alone. So showLoading followed by showErrorMessage removes the loading tip without
		// overwriting the saved content.
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			if (contentIntact) {
				savedContent = scrollView.getChildAt(i);
			}

		}
		scrollView.removeAllViews();
		contentIntact = false;
	}

	private void restoreContent() {
		// Nothing is reattached when the content was never cleared; only the refresh is ended.
		if (!contentIntact) {
			ScrollView scrollView = this.getRefreshableView();
			scrollView.removeAllViews();
			scrollView.addView(savedContent);
			scrollView.setEnabled(true);
			contentIntact = true;
		}
		onRefreshComplete();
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
		onRefreshComplete();// 停止刷新

		ScrollView scrollView = this.getRefreshableView();
		// Filling the viewport stretches the tip to the full height even though it has little
		// content.
		scrollView.setFillViewport(true);
		scrollView.setEnabled(clickRefresh);

		saveAndClearContent();

		tipImage.setImageResource(resId);
		tipText.setText(msg);
		// A ScrollView accepts only one direct child, so the previous child must be cleared before
		// the tip is added.
		scrollView.addView(tipView);
		if (animated) {
			AnimationDrawable anim = (AnimationDrawable) tipImage.getDrawable();
			anim.start();
		}

	}

	public void showErrorMessage(String msg) {
		showState(msg, R.drawable.error, false, true);
	}

	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		loadingView = inflater.inflate(R.layout.loading_view, null);
		loadingImage = (ImageView) loadingView.findViewById(R.id.image);
		tipView = inflater.inflate(R.layout.tip_view, null);
		tipText = (TextView) tipView.findViewById(R.id.msg);
		tipImage = (ImageView) tipView.findViewById(R.id.image);
	}

	public void showLoading() {
		saveAndClearContent();
		showLoadingState();
	}

	public void showContent() {
		restoreContent();
	}
}
