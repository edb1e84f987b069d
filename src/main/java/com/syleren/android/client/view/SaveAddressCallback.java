/*
 * Runs the address save through the API in the background and stores the reply on the activity. On
 * success it sets result code 0 and closes the address screen.
 */
package com.syleren.android.client.view;

import android.content.Context;

import com.syleren.android.client.models.Address;
import com.syleren.android.client.util.ApiException;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;

class SaveAddressCallback implements TaskCallback {

	final NewAddressActivity activity;
	final Address address;


	SaveAddressCallback(NewAddressActivity owner,Address address) {
		activity = owner;
		this.address = address;
	}

	@Override
	public Object doInBackground(Context context) throws ApiException{
		activity.response = activity.apiService.saveAddress(address);
		return null;
	}

	@Override
	public void onError(Context context, Exception e) {
		// Unlike the other callbacks, this passes the exception itself to ErrorHandler rather than
		// its cause.
		new ErrorHandler(context, e);
	}

	@Override
	public void onSuccess(Context context, Object response) {
		activity.setResult(0);
		activity.finish();
	}
}
