/*
 * Feeds location fixes into ClientApplication's static location state, looks up the city id in the
 * shared city list, and sends a LOCATION_CHANGED ordered broadcast when the city differs from the
 * saved baseline.
 */
package com.syleren.android.client;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.syleren.android.client.models.City;

public class CityLocationListener implements BDLocationListener {

	final ClientApplication application;

	public CityLocationListener(ClientApplication application) {
		this.application = application;
	}
	
	/**
	 * Linear search by exact name; an unmatched name or a null list yields 0, which
	 * onReceiveLocation treats as an unknown city.
	 */
	Integer findCityId(String city) {
		if ( ClientApplication.cityList != null ) {
			for ( City c : ClientApplication.cityList) {
				if ( c.city.equals(city)) {
					return c.id;
				}
			}
		}
		return 0;
	}

	@Override
	public void onReceiveLocation(BDLocation db) {
		if ( db.getLocType() == BDLocation.TypeGpsLocation ||
		     db.getLocType() == BDLocation.TypeNetWorkLocation ||
		     db.getLocType() == BDLocation.TypeOffLineLocation)
		{
			String city = db.getCity();
			Integer cityId = findCityId(city);
			ClientApplication.locationInfo.city = city;
			ClientApplication.locationInfo.cityId = cityId;
			ClientApplication.locationInfo.latitude = db.getLatitude();
			ClientApplication.locationInfo.longitude = db.getLongitude();
			// Example: baseline id 1 and currentCity "A"; a fix in "B" with id 2 broadcasts once,
			// since currentCity becomes "B" and later "B" fixes fail the name check.
			if (ClientApplication.locationInfo.cityId != 0 && ClientApplication.locationInfo.cityId != ClientApplication.lastLocationInfo.cityId) {
				if ( !ClientApplication.currentCity.equals(city)) {
					ClientApplication.currentCity = city;
					Intent i1 = new Intent("com.kuandian.android.intent.action.LOCATION_CHANGED");
					ClientApplication.appContext.sendOrderedBroadcast(i1,null);
				}
			}
		}
	}

}
