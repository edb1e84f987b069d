/*
 * Logs a message and shows it in a dialog that cannot be cancelled, with one OK button handled by
 * OkClickListener. ErrorHandler posts it when no callback is set.
 */
package com.syleren.android.client.util;

import android.app.AlertDialog;
import android.util.Log;

class MessageDialogRunnable implements Runnable {
	final ErrorHandler errorHandler;
	final String message;
	
	MessageDialogRunnable(ErrorHandler errorHandler, String message){
		this.errorHandler = errorHandler;
		this.message = message;
	}
	
	@Override
	public void run() {
		Log.e("MSG", this.message);
		new AlertDialog.Builder(errorHandler.context)
		.setTitle("错误")
		.setMessage(this.message)
		.setPositiveButton("确定",  new OkClickListener(this))
		.setCancelable(false)
		.show();
	}
}
