/*
 * One route row: display strings plus the SDK line object, with routeType giving its kind (1, 2 or
 * 3).
 */
package com.syleren.android.client.view.activity.map;

public class RouteItem {
	final RouteActivity activity;
	public String title;
	public String distance;
	public String duration;
	public Object line;
	public int routeType;
	public RouteItem(RouteActivity activity) {
		this.activity = activity;
	}
	
}
