/*
 * Starts a background task that asks for the address at the app's stored location. The answer
 * reaches NewAddressActivity's geocoder listener, which fills the address field.
 */
package com.syleren.android.client.view;

import android.view.View;

import com.syleren.android.client.util.BackgroundTaskRunner;

class LocateClickListener implements View.OnClickListener {

	final NewAddressActivity activity;
	
	LocateClickListener(NewAddressActivity owner) {
		activity = owner;
	}
	
	@Override
	public void onClick(View v) {
	
		new BackgroundTaskRunner(activity, v, new ReverseGeocodeCallback(this)).start();
	}
}
