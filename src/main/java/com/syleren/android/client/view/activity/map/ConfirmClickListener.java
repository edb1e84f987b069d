/*
 * Confirms the chosen point by reading the map's current center, storing it on the activity, and
 * returning it as "lat"/"lng" extras with RESULT_OK before finishing.
 */
package com.syleren.android.client.view.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

class ConfirmClickListener implements android.view.View.OnClickListener {
	final MyPositionMapActivity activity;

	ConfirmClickListener(MyPositionMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reading the map directly means the result does not depend on the status listener having
		// run.
		LatLng target = activity.baiduMap.getMapStatus().target;
		activity.latitude = target.latitude;
		activity.longitude = target.longitude;
		Intent  data = new Intent();
		data.putExtra("lat", activity.latitude);
		data.putExtra("lng", activity.longitude);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
	
}
