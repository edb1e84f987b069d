/*
 * Called by OkClickListener when the user presses OK on an error message dialog.
 */
package com.syleren.android.client.util;

public interface RetryListener {
	public void onRetry();
}
