package com.syleren.android.client.util;

import android.content.Context;

/**
 * Contract for BackgroundTaskRunner: doInBackground runs off the UI thread, and the other two run
 * on the handler's thread.
 */
public interface TaskCallback {

    Object doInBackground(Context context) throws ApiException;

    void onSuccess(Context context, Object obj);

    void onError(Context context, Exception e);

}
