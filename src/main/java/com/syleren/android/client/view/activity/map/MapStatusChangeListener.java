/*
 * Keeps MyPositionMapActivity's latitude and longitude equal to the map center each time a pan or
 * zoom ends; the start and in-progress events are ignored. It reaches the activity through the
 * MapLoadedCallback that created it.
 */
package com.syleren.android.client.view.activity.map;

import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class MapStatusChangeListener implements
		OnMapStatusChangeListener {

	final MapLoadedCallback callback;

	MapStatusChangeListener(MapLoadedCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
		
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// Reads the map's current status rather than the status argument.
		LatLng target = callback.activity.baiduMap.getMapStatus().target;
		callback.activity.latitude = target.latitude;
		callback.activity.longitude = target.longitude;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		
	}
	
}
