/*
 * Turns an exception into feedback for the user. An ApiException, taken from the exception or from
 * its cause, is mapped by its code to a message, and any other exception is reported by its class
 * name. Each constructor calls handleError at once. Messages are posted to the context's main
 * looper and go to the StringCallback when one is set, or else to a dialog whose OK button may run
 * the RetryListener.
 */
package com.syleren.android.client.util;

import android.content.Context;
import android.os.Handler;

import com.syleren.android.client.ClientApplication;

public class ErrorHandler {
	Context context;
	ApiException serverError = null;
	public StringCallback callback = null;
	RetryListener retryListener;
	
	public ErrorHandler(Context context, Exception e){
		handleError(context, e, true, null);
	}
	
	public ErrorHandler(Context context, Exception e, StringCallback result){
		handleError(context, e, true, result);
	}
	
	public ErrorHandler(Context context, Exception e, StringCallback result, boolean showMessage){
		handleError(context, e, showMessage, result);
	}
	
	public ErrorHandler(Context context, Exception e, RetryListener retryListener){
		this.retryListener = retryListener;
		handleError(context, e, true, null);
	}
	
	public ErrorHandler(Context context, Exception e, boolean showMessage){
		handleError(context, e, showMessage, null);
	}
	
	public void handleServerError(){
		// Code 401 always gets the login-or-quit dialog, even when a callback is set. Code 400
		// also clears ClientApplication.ready. Codes -2, -3, -4 and -5 get fixed texts for
		// timeout, server fault, no connection and no network, and any unknown code shows the
		// server's own message.
		if (this.serverError.getCode().equals("401")){
			Handler handler;
			handler = new Handler(context.getMainLooper());
			ErrorDialogRunnable errorRunnable = new ErrorDialogRunnable(this);
			handler.post(errorRunnable);
		} else if (this.serverError.getCode().equals("400")){
			ClientApplication.ready = false;
			showMessage(this.serverError.getMessage());
		} else if (this.serverError.getCode().equals("500")){
			showMessage("服务器错误");
		} else if (this.serverError.getCode().equals("-4")){
			showMessage("无法连接到服务器");
		} else if (this.serverError.getCode().equals("-2")){
			showMessage("请求超时，请重试");
		} else if (this.serverError.getCode().equals("-3")){
			showMessage("服务器出错了");
		} else if (this.serverError.getCode().equals("-5")){
			showMessage("无网络连接，请检查网络设置");
		} else {
			showMessage(this.serverError.getMessage());
		}
	}

	public void handleError(Context context, Exception e, boolean showMessage, StringCallback result){
		this.context = context;
		this.callback = result;
		// A null exception, or showMessage false, shows nothing; only the context and the callback
		// are stored.
		if (e != null){
			if (e instanceof ApiException){
				serverError = (ApiException) e;
			}
			// When both the exception and its cause are ApiExceptions, the cause wins.
			if (e.getCause() != null && e.getCause() instanceof ApiException){
				serverError = (ApiException) e.getCause();
			}
			if (this.serverError != null) {
				if (showMessage)
					handleServerError();
			} else{
				if (showMessage){
					if (e != null)
						e.printStackTrace();
					showMessage(e.getClass().getSimpleName());
				}
			}
		}
	}

	public void showMessage(String message) {
		// Both paths post to the main looper, so this can be called from a background thread.
		if (this.callback != null){
			Handler messageHandler = new Handler(context.getMainLooper());
			MessageRunnable messageRunnable = new MessageRunnable(this, message);
			messageHandler.post(messageRunnable);
		} else{
			Handler messageHandler = new Handler(context.getMainLooper());
			MessageDialogRunnable messageDialogRunnable = new MessageDialogRunnable(this, message);
			messageHandler.post(messageDialogRunnable);
		}
	}
}
