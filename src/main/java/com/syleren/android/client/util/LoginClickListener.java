/*
 * Handles the login button of the 401 error dialog: it closes the dialog, sets
 * ClientApplication.ready back to true and starts LoginActivity_ from the context of the
 * ErrorHandler that built the dialog.
 */
package com.syleren.android.client.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.view.LoginActivity_;

class LoginClickListener implements DialogInterface.OnClickListener {
	final ErrorDialogRunnable dialogRunnable;
	
	LoginClickListener(ErrorDialogRunnable dialogRunnable){
		this.dialogRunnable = dialogRunnable;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	dialog.dismiss();
    	ClientApplication.ready = true;
    	
    	dialogRunnable.errorHandler.context.startActivity(new Intent(dialogRunnable.errorHandler.context, LoginActivity_.class));
    }
}
