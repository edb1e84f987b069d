/*
 * Callback whose onRefresh runs when TipOverlayView's error tip is tapped.
 */
package com.syleren.android.client.view.widget;

/**
 * 重新刷新监听接口
 */
public interface OnClickRefreshListener {
	public void onRefresh();

}
