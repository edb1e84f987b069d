/*
 * Shows a dialog that cannot be cancelled, with the server error's message and buttons to log in
 * again or quit. ErrorHandler posts it for code 401.
 */
package com.syleren.android.client.util;

import android.app.AlertDialog;

class ErrorDialogRunnable implements Runnable {
	final ErrorHandler errorHandler;
	
	ErrorDialogRunnable(ErrorHandler errorHandler){
		this.errorHandler = errorHandler;
	}
	
	@Override
	public void run() {
		new AlertDialog.Builder(errorHandler.context)
		.setTitle("错误")
		.setMessage(this.errorHandler.serverError.getMessage())
		.setPositiveButton("重新登录",  new LoginClickListener(this))
		.setNegativeButton("退出",  new QuitClickListener(this))
		.setInverseBackgroundForced(false)
		.setCancelable(false)
		.show();
	}
}
