/*
 * Runs the password login request off the UI thread. On success it records the session in
 * ClientApplication's static fields and in the default shared preferences, then closes the login
 * screen with result code 2. The result is expected to be an ApiResponse whose responseData is a
 * LoginResult, and that object is also stored whole as JSON under login_infor.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.LoginResult;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;

class PasswordLoginCallback implements TaskCallback {

	final PasswordLoginActivity activity;
	final String phone;
	final String password;
	
	PasswordLoginCallback(final PasswordLoginActivity activity, 
			final String phone, final String password){
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}
	
	@Override
	public Object doInBackground(Context context) {
		// The literal "1" is passed along with the phone and password; the returned object is what
		// onSuccess receives as result.
		return activity.apiService.loginWithCode(phone, "1", password);
	}

	@Override
	public void onError(Context context, Exception exception) {
		// The runner's exception is unwrapped one level, and its cause goes to ErrorHandler.
		new ErrorHandler(context, (Exception) exception.getCause());
	}

	@Override
	public void onSuccess(Context context, Object result) {
		SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
	
		// Both casts assume an ApiResponse carrying a LoginResult; any other result type throws
		// ClassCastException here.
		String  session_id = ((LoginResult)((ApiResponse) result).responseData).sessionId;
		String  user_id =	((LoginResult)((ApiResponse)result).responseData).userId;
		ClientApplication.sessionId = session_id;
		ClientApplication.userId = user_id;
		
		Gson gson = new Gson();
		prefsEditor.putString("session_id", session_id);
		// The stored phone is read from the field again, untrimmed, rather than taken from the
		// trimmed phone this callback holds.
		prefsEditor.putString("phone_no", activity.phoneField.getText().toString());
		prefsEditor.putString("user_id", user_id);
		prefsEditor.putBoolean("PHONE_LANDING", true);
		String json = gson.toJson(((ApiResponse)result).responseData, LoginResult.class);
		prefsEditor.putString("login_infor", json);
		prefsEditor.putBoolean("user_anonymous", false);
		prefsEditor.putBoolean("user_had_login", true);
		// commit writes synchronously, so the preferences are saved before the application-level
		// login hooks below run.
		prefsEditor.commit();
		ClientApplication.getInstance().onLoginSuccess();
		ClientApplication.getInstance().fetchRedptInfo();

		activity.apiService.syncPushSession(activity);
		activity.apiService.onPushReceived(activity,false, false);
		Intent intent = new Intent();
		// Result code 2 reports a completed login to the screen that started this one.
		activity.setResult(2, intent);
		activity.finish();
	}

}
