/*
 * Submits a new account in the background. doInBackground builds a PUser from the phone, password
 * and verify code given at construction and calls registerUser. onSuccess forwards a non-null
 * result map to RegisterActivity.handleRegisterResult.
 */
package com.syleren.android.client.view;

import android.content.Context;

import com.syleren.android.client.models.PUser;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;

import java.util.HashMap;

class RegisterSubmitCallback implements TaskCallback {
	final RegisterActivity activity;
	final String phone;
	final String password;
	final String verifyCode;
	
	RegisterSubmitCallback(RegisterActivity activity, String phone, String password, String code){
		this.activity = activity;
		this.phone = phone;
		this.password = password;
		this.verifyCode = code;
	}
	@Override
	public Object doInBackground(Context context) {
		PUser user = new PUser();
		user.phoneNo = phone;
		user.pwd = password;
		// The user type is fixed at 1 for accounts created here.
		user.type = 1;
		user.verifyCode = verifyCode;
		return (HashMap)activity.apiService.registerUser(user);
	}

	@Override
	public void onError(Context context, Exception exception) {
		// The cause of the runner's exception is what ErrorHandler receives.
		new ErrorHandler(activity, (Exception) exception.getCause());
	}

	@Override
	public void onSuccess(Context context, Object result) {
		// A null result is ignored, which leaves the screen open with no message.
		if (result != null) {
			activity.handleRegisterResult( (HashMap<String, Object>)result);
		}
	}

}
