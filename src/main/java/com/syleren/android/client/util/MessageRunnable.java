/*
 * Passes an error message to the ErrorHandler's StringCallback. Because it is posted to the main
 * looper, onResult runs there.
 */
package com.syleren.android.client.util;

class MessageRunnable implements Runnable {
	final ErrorHandler errorHandler;
	final String message;
	
	MessageRunnable(ErrorHandler errorHandler, String message){
		this.errorHandler = errorHandler;
		this.message = message;
	}
	
	@Override
	public void run() {
		errorHandler.callback.onResult(message);
	}
}
