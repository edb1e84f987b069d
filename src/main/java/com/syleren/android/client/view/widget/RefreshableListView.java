/*
 * The header and footer rows are wrapped in frames and start hidden. onTouchEvent records a touch
 * that starts with the top row showing and reveals the header once the finger has moved down
 * PULL_DISTANCE. Releasing while the header shows starts a refresh, and so does a footer tap. The
 * refreshing flag blocks a second start until onRefreshComplete clears it, hides the header and
 * resets both texts. Every touch is still passed on to ListView for scrolling.
 */
package com.syleren.android.client.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List with one header row, the pull indicator, and a "show more" footer. Pulling down from the
 * top or tapping the footer asks the RefreshListener for more through onPullRefresh; the owner
 * ends it with onRefreshComplete. Data rows start at position 1.
 */
public class RefreshableListView extends ListView {

	/**
	 * Compared with MotionEvent y values in pixels. Example: down at 100 and a move to 161 gives
	 * 61 > 60 and shows the header, while 160 does not.
	 */
	private static final int PULL_DISTANCE = 60;

	private RefreshListener refreshListener;
	private TextView headerText;
	private TextView footerText;
	private boolean bEnablePullToRefresh = true;
	private boolean refreshing = false;
	/**
	 * -1 means the current touch did not begin with the list at its top.
	 */
	private float downY = -1;

	public RefreshableListView(Context context) {
		this(context, null);
	}

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each row sits in a frame, so a hidden row takes no height.
		headerText = newRow("松开加载");
		footerText = newRow("加载更多");
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startRefresh();
			}
		});
		addHeaderView(frame(headerText), null, false);
		addFooterView(frame(footerText), null, false);
	}

	private FrameLayout frame(TextView row) {
		row.setVisibility(View.GONE);
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(row);
		return frame;
	}

	private TextView newRow(String text) {
		TextView row = new TextView(getContext());
		row.setText(text);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 20, 0, 20);
		return row;
	}

	private void startRefresh() {
		// With no listener nothing changes and refreshing stays false, so later pulls can try
		// again.
		if (refreshing || refreshListener == null) {
			return;
		}
		refreshing = true;
		headerText.setText("正在加载...");
		footerText.setText("正在加载...");
		refreshListener.onPullRefresh();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Position 0 is the header row, so a recorded start means the list is at its top.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && bEnablePullToRefresh && !refreshing && ev.getY() - downY > PULL_DISTANCE) {
				headerText.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			// The header stays visible during the refresh and is hidden again only by
			// onRefreshComplete.
			if (headerText.getVisibility() == View.VISIBLE && !refreshing) {
				startRefresh();
			}
			downY = -1;
			break;
		}
		// The event always goes on to ListView, so pulling never stops normal scrolling.
		return super.onTouchEvent(ev);
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
		headerText.setText("松开加载");
		footerText.setText("加载更多");
	}

	public RefreshListener getRefreshListener() {
		return refreshListener;
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setbEnablePullToRefresh(Boolean enable) {
		bEnablePullToRefresh = enable;
	}

	public void setEnableShowMore(Boolean enable) {
		// The footer starts hidden, so "show more" appears only after this is called with true.
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}
}
