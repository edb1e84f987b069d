/*
 * Forwards each save-button tap to saveAddress, which checks the fields before anything is sent.
 */
package com.syleren.android.client.view;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final NewAddressActivity activity;

	SaveClickListener(NewAddressActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.saveAddress();
	}
}
