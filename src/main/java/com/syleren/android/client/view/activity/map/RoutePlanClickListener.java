/*
 * Opens the route planning screen when clicked. It passes the activity's start and destination
 * coordinates and the destination name as extras, but only when all four coordinates are known.
 * Otherwise it shows an error message through the activity.
 */
package com.syleren.android.client.view.activity.map;

import android.content.Intent;
import android.view.View;

class RoutePlanClickListener
  implements android.view.View.OnClickListener {
	final MapActivity activity;
	RoutePlanClickListener(MapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick (final View v)
	{
		// All four coordinates must be non-null; destName is not part of this check and is passed
		// as is.
		if(activity.myLat != null && activity.myLng != null && activity.destLat != null && activity.destLng != null) {
			final Intent i = new Intent(activity, RoutePlanActivity_.class);
			i.putExtra("startLon", activity.myLng);
			i.putExtra("startLat", activity.myLat);
			i.putExtra("destLon", activity.destLng);
			i.putExtra("destLat", activity.destLat);
			i.putExtra("destName", activity.destName);
			activity.startActivity(i);
		}
		else {
			activity.showError("未指定起点或终点！");
		}
	}
}
