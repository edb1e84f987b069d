/*
 * Takes one location fix for the map activity: it detaches itself from the shared location client,
 * stores the fix's coordinates on the activity and redraws its overlays.
 */
package com.syleren.android.client.view.activity.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.syleren.android.client.ClientApplication;

class LocationReceiver
  implements BDLocationListener
{
	final MapActivity activity;
	LocationReceiver(MapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceiveLocation (final BDLocation location) {
		final LocationClient client = ClientApplication.locationClient;
		// Stopping the client and unregistering on the first fix makes this a one-shot listener,
		// and clearing the activity's reference lets it be dropped.
		client.stop();
		client.unRegisterLocationListener(this);
		activity.locationListener = null;
		activity.myLng = location.getLongitude();
		activity.myLat = location.getLatitude();
		final Integer type = location.getLocType();
		activity.refreshOverlays();
	}
}
