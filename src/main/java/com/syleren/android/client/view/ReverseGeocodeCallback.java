/*
 * Background task body for the locate button. It builds a LatLng from the app's stored latitude
 * and longitude and sends a reverse-geocode request through NewAddressActivity's geocoder. The
 * answer arrives later at the geocoder's listener, not here, so doInBackground returns null and
 * onSuccess does nothing.
 */
package com.syleren.android.client.view;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;

class ReverseGeocodeCallback implements TaskCallback{

	final LocateClickListener aListener;
	
	ReverseGeocodeCallback(LocateClickListener listener) {
		aListener = listener;
	}

	@Override
	public Object doInBackground(Context context) {
		double lat = ClientApplication.locationInfo.latitude;
		double lon = ClientApplication.locationInfo.longitude;
		LatLng mlatlng = new LatLng(lat,lon);
		// 根据经纬度查询地址
		aListener.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mlatlng));
		return null;
	}

	@Override
	public void onError(Context context, Exception e) {
		new ErrorHandler(context, (Exception) e.getCause());
	}

	@Override
	public void onSuccess(Context context, Object response) {
		
	}

}
