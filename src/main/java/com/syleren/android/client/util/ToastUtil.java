/*
 * Shows short toasts through one static Toast, created with the first activity passed and then
 * reused with new text for each message.
 */
package com.syleren.android.client.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast;
	public static void show(final Activity activity,final String text){
		// The main thread is recognised by its name; calls from any other thread are posted to the
		// activity's UI thread.
		if("main".equals(Thread.currentThread().getName())){
			displayToast(activity, text);
		}else{
			final Activity a=activity;
			final String message=text;
			a.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					displayToast(a, message);
				}
			});
		}
	}

	static void displayToast(final Activity a, final String message) {
		if(toast==null){
			toast=Toast.makeText(a, "", Toast.LENGTH_SHORT);			
		}
		toast.setText(message);
		toast.show();
	}

}
