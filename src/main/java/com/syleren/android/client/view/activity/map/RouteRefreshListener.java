/*
 * Both pull-to-refresh and retry repeat the route search for the activity's current routeType, so
 * the selected mode is kept.
 */
package com.syleren.android.client.view.activity.map;

import com.syleren.android.client.view.widget.RefreshListener;

class RouteRefreshListener implements RefreshListener {

	final RouteActivity activity;
	
	RouteRefreshListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullRefresh() {
		activity.searchRoute(activity.routeType);
	}

	@Override
	public void onRetry() {
		activity.searchRoute(activity.routeType);
	}

}
