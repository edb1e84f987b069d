/*
 * Runs a blocking job off the UI while a progress dialog is shown. startWithProgress disables the
 * anchor view, shows the dialog and starts a thread with TaskRunnable, which calls doInBackground
 * and posts the outcome to a ResultHandler. That handler calls onSuccess or onError, dismisses the
 * dialog and re-enables the view.
 */
package com.syleren.android.client.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

public class BackgroundTaskRunner<T> {

    Context context;
    Handler handler;
    TaskCallback callback;
    ProgressDialog progressDialog;
    View view;

    public BackgroundTaskRunner(Context context, View view, TaskCallback callback) {
        // The handler binds to the Looper of the thread constructing the runner, so the callbacks
        // run there.
        this.handler = new ResultHandler(this);
        this.callback = callback;
        this.context = context;
        this.view = view;
    }

    /**
     * A task that reports to the view that started it instead of the context.
     */
    public interface Task<T> {
        T run() throws Exception;

        void onSuccess(T result, View anchor);

        void onError(View anchor, Exception e);
    }

    /**
     * Adapts a Task: the context argument is ignored and the captured view is handed to onSuccess
     * and onError instead.
     */
    public BackgroundTaskRunner(Context context, final View view, final Task<T> task) {
        this(context, view, new TaskCallback<T>() {
            public T doInBackground(Context context) throws Exception {
                return task.run();
            }

            public void onSuccess(Context context, T result) {
                task.onSuccess(result, view);
            }

            public void onError(Context context, Exception e) {
                task.onError(view, e);
            }
        });
    }

    public void start() {
        startWithProgress("", "处理中");
    }

    public void startWithProgress(String title, String message) {
        if (view != null) {
            view.setEnabled(false);
        }
        // Assigned before the thread starts, because ResultHandler dismisses it when the outcome
        // arrives.
        progressDialog = ProgressDialog.show(context, title, message);
        new Thread(new TaskRunnable(this)).start();
    }
}
