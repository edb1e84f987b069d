package com.syleren.android.client.view.activity.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.util.List;

/**
 * The overlays drawn are whatever list the activity holds in overlayOptions at the time of the
 * call.
 */
class RouteOverlayManager
  extends OverlayManager	{
	final MapActivity activity;
	RouteOverlayManager (MapActivity activity, BaiduMap map) {
		super (map);
		this.activity = activity;
	}
	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return activity.overlayOptions;
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves marker clicks unconsumed so default handling still applies.
		return false;
	}
}
