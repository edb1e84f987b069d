/*
 * Pull and retry callbacks; MSTListViewWrapper calls onRetry when its tip is tapped.
 */
package com.syleren.android.client.view.widget;

public interface RefreshListener {
	public void onPullRefresh();
	public void onRetry();
}
