/*
 * Opens the store detail page for the loaded offer, passing the store id and store name as extras.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.view.View;

class StoreClickListener implements View.OnClickListener {

	final OfferDetailsActivity activity;

	StoreClickListener(OfferDetailsActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		// Reads offerDetails, which is set by loadOfferDetails. When the store id or name is null,
		// the tap does nothing.
		if(activity.offerDetails.getResponseData().getStore_id() != null && activity.offerDetails.getResponseData().getStore_name() != null){
			Intent intent = new Intent(activity,StoreDetailWebView_.class);
			    intent.putExtra("storeId", activity.offerDetails.getResponseData().getStore_id());
				intent.putExtra("storeName", activity.offerDetails.getResponseData().getStore_name());
				activity.startActivity(intent);
			}
		}
}
