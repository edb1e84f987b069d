/*
 * Handles the quit button of the 401 error dialog: it closes the dialog, sets
 * ClientApplication.ready to true and sends the user to the home screen with a HOME intent.
 */
package com.syleren.android.client.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.syleren.android.client.ClientApplication;

class QuitClickListener implements DialogInterface.OnClickListener {
	final ErrorDialogRunnable dialogRunnable;
	
	QuitClickListener(ErrorDialogRunnable dialogRunnable){
		this.dialogRunnable = dialogRunnable;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	dialog.dismiss();
    	ClientApplication.ready = true;
    	
		Intent quit = new Intent(Intent.ACTION_MAIN);
		// FLAG_ACTIVITY_NEW_TASK lets the intent start even when the stored context is not an
		// activity.
		quit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		quit.addCategory(Intent.CATEGORY_HOME);
		dialogRunnable.errorHandler.context.startActivity(quit);
		
    }
}
