/*
 * Forwards each tap to the owning offer screen's dialPhone, which opens the phone dialer.
 */
package com.syleren.android.client.view;

import android.view.View;

class CallPhoneClickListener implements View.OnClickListener {

	final OfferDetailsActivity activity;

	CallPhoneClickListener(OfferDetailsActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.dialPhone();
	}
}
