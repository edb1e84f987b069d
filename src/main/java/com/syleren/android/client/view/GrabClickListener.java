/*
 * Handles the grab button: users without a stored login flag are sent to the login screen, and
 * logged-in users go on to grabOffer.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

class GrabClickListener implements View.OnClickListener {

	final OfferDetailsActivity activity;

	GrabClickListener(OfferDetailsActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		// The prefs field is refreshed here because grabOffer reads user_id from this same field
		// right after.
		activity.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		
		if(!activity.prefs.getBoolean("user_had_login",false)){
			Intent loginActivity = new Intent(activity, LoginActivity_.class);
			activity.startActivity(loginActivity);
		}
		else{
			activity.grabOffer(v);
		}
	}
}
