/*
 * Second step of the code request, started by PhoneCheckCallback. It fetches the security code in
 * the background and, on success, tells RegisterActivity to show the sent toast and start its
 * resend countdown. It reaches the activity and the phone through the parent callback.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;

class SendCodeCallback implements TaskCallback {
	final PhoneCheckCallback parentCallback;
	
	SendCodeCallback(PhoneCheckCallback parentCallback){
		this.parentCallback = parentCallback;
	}
	
	@Override
	public Object doInBackground(Context context) {
		// The response is stored on the activity rather than returned, so onSuccess receives null
		// as its result.
		parentCallback.activity.securityCode = parentCallback.activity.apiService.getSecurityCode(parentCallback.phone);
		return null;
	}

	@Override
	public void onError(Context context, Exception exception) {
		new ErrorHandler(parentCallback.activity, (Exception) exception.getCause());
	}

	@Override
	public void onSuccess(Context context, Object result) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(parentCallback.activity);
		prefs.edit().commit();
		parentCallback.activity.showCodeSent();
		// startCountdown is a @Background method, so this call returns at once while the countdown
		// runs off the UI thread.
		parentCallback.activity.startCountdown();
	}

}
