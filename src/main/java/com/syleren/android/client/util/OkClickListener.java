/*
 * Handles the OK button of the message dialog: it runs the error handler's RetryListener if one
 * was given, then closes the dialog and sets ClientApplication.ready back to true.
 */
package com.syleren.android.client.util;

import android.content.DialogInterface;

import com.syleren.android.client.ClientApplication;

class OkClickListener implements DialogInterface.OnClickListener {
	final MessageDialogRunnable messageDialogRunnable;
	
	OkClickListener(MessageDialogRunnable messageDialogRunnable){
		this.messageDialogRunnable = messageDialogRunnable;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	// The retry starts before ready is set back to true.
    	if (this.messageDialogRunnable.errorHandler.retryListener != null){
    		this.messageDialogRunnable.errorHandler.retryListener.onRetry();
    	}
    	
    	dialog.dismiss();
    	ClientApplication.ready = true;
    }
}
