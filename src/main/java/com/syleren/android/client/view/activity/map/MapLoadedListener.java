package com.syleren.android.client.view.activity.map;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Location lookup starts only once the map has finished loading.
 */
class MapLoadedListener
  implements BaiduMap.OnMapLoadedCallback
{
	final MapActivity activity;
	MapLoadedListener (MapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMapLoaded ()
	{
		activity.startLocation();
	}
}
