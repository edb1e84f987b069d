/*
 * First step of the register screen's code request: it asks the server whether the phone is
 * already registered. Only when it is not does it start SendCodeCallback on a new
 * BackgroundTaskRunner. It passes itself to that callback so the second step can reach the
 * activity and the phone.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.view.View;

import com.syleren.android.client.models.VaildPhoneBean;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;
import com.syleren.android.client.util.ToastUtil;

class PhoneCheckCallback implements TaskCallback {
	final RegisterActivity activity;
	final String phone;
	final View view;

	PhoneCheckCallback(final RegisterActivity activity, final String phone, final View view) {
		this.activity = activity;
		this.phone = phone;
		this.view = view;
	}

	@Override
	public Object doInBackground(Context context) {
		// The VaildPhoneBean returned here becomes onSuccess's result.
		return activity.apiService.validatePhone(phone);
	}

	@Override
	public void onError(Context context, Exception exception) {
		new ErrorHandler(activity, (Exception) exception.getCause());
	}

	@Override
	public void onSuccess(Context context, Object result) {
		Boolean isExist = ((VaildPhoneBean) result).isResponseData();
		// isResponseData is unboxed here. False means the number is free and the code request goes
		// ahead, while true shows the already-registered toast and stops.
		if (!isExist) {
			new BackgroundTaskRunner(activity, view, new SendCodeCallback(PhoneCheckCallback.this)).start();
		} else {
			ToastUtil.show(activity, "该电话号码已注册");
		}
	}

}
