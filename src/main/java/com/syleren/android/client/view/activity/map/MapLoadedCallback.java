/*
 * Waits for the Baidu map to finish loading, then centers it on the activity's stored coordinates
 * and attaches the listener that tracks the map center; that listener gets this callback so it can
 * reach the activity.
 */
package com.syleren.android.client.view.activity.map;

import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;

class MapLoadedCallback implements OnMapLoadedCallback {
		//MapActivity对象Hold在这里
		final MyPositionMapActivity activity;
		
		MapLoadedCallback(MyPositionMapActivity activity) {
			this.activity = activity;
		}
		
		//呵呵，地图已经加载好了
		@Override
		public void onMapLoaded() {
			//加载完成，就让地图移动到目标位置
			activity.centerOnTarget();
			//监听地图状态变化，记录地图中心的经纬度
			activity.baiduMap.setOnMapStatusChangeListener( new MapStatusChangeListener(this) );
		}
}
