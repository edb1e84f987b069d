/*
 * Background task for grabbing an offer. The API call runs off the UI thread and stores its reply
 * on the owning screen. On success it opens the confirmation screen with the offer's title, image
 * URL and original price, then closes the details screen.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.content.Intent;

import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;

class GrabOfferCallback implements TaskCallback {

	final OfferDetailsActivity activity;

	GrabOfferCallback(OfferDetailsActivity owner) {
		activity = owner;
	}

	@Override
	public Object doInBackground(Context context) {
		// The ids come from the owner, and grabOffer starts this task only when userId and
		// discountId are non-null.
		activity.response = activity.apiService.grabDiscount(activity.userId,activity.storeId,activity.discountId);
		return activity.response;
	}

	@Override
	public void onError(Context context, Exception e) {
		new ErrorHandler(context, (Exception) e.getCause());
	}

	@Override
	public void onSuccess(Context context, Object response) {
		// If the loaded offer has no title or image URL, success leaves the user on the details
		// screen.
		if(activity.offerDetails.getResponseData().getTitle() != null && activity.offerDetails.getResponseData().getImg_url() != null){
		Intent intent = new Intent(activity, RobIsOkActivity_.class);
		intent.putExtra("title",activity.offerDetails.getResponseData().getTitle());
		intent.putExtra("url",activity.offerDetails.getResponseData().getImg_url());
		// Concatenating with an empty string sends the price as a String extra.
		intent.putExtra("price",""+activity.offerDetails.getResponseData().getOriginal_price());

		activity.startActivity(intent);
		activity.finish();
		}
	}
}
