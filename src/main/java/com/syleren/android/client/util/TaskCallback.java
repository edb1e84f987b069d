/*
 * doInBackground runs on a worker thread; onSuccess or onError follows on the runner's handler
 * thread.
 */
package com.syleren.android.client.util;

import android.content.Context;

public interface TaskCallback<T> {

    T doInBackground(Context context) throws Exception;

    void onSuccess(Context context, T obj);

    void onError(Context context, Exception e);

}
