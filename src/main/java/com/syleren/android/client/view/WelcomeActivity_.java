/*
 * Extends WelcomeActivityBase so that loadInBackground runs on a background executor, while
 * showResultOnUiThread and updateOnUiThread run on the main thread. Each override wraps the
 * matching superclass call and returns at once. onCreate sets backgroundApiService before the
 * parent's onCreate while this instance's notifier is current, and each setContentView overload
 * fires that notifier afterward.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.BackgroundExecutor.Task;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WelcomeActivity_
    extends WelcomeActivityBase
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Main-looper handler, so the two UI-thread overrides can be called from the background task
     * itself.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void showResultOnUiThread(boolean result) {
        // The boolean is copied into the Runnable, so the value shown is the one passed at call
        // time.
        handler.post(new ShowResultRunnable(result));
    }

    @Override
    public void loadInBackground() {
        // Returns at once, and the parent's loadInBackground runs later on an executor thread.
        BackgroundExecutor.execute(new LoadInBackgroundTask("", 0, ""));
    }

    @Override
    public void updateOnUiThread() {
        handler.post(new UpdateOnUiThreadRunnable());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Sets backgroundApiService before the parent's onCreate, which may start the background
        // load.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        backgroundApiService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the content exists so registered listeners can reach the new views.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    private class ShowResultRunnable
        implements Runnable
    {

        private boolean result;

        ShowResultRunnable(boolean result) {
            this.result = result;
        }

        public void run() {
            // Parent's implementation, now running on the UI thread with the captured result.
            WelcomeActivity_.super.showResultOnUiThread(result);
        }

    }

    private class LoadInBackgroundTask
        extends Task
    {


        LoadInBackgroundTask(String id, int tag, String flags) {
            super(id, tag, flags);
        }

        @Override
        public void execute() {
            try {
                // The qualified super call avoids this class's override, which would only queue
                // another task.
                WelcomeActivity_.super.loadInBackground();
            } catch (Throwable e) {
                // A Throwable thrown by the load is passed to the default uncaught-exception
                // handler, so it is not lost on the executor thread.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    private class UpdateOnUiThreadRunnable
        implements Runnable
    {


        UpdateOnUiThreadRunnable() {
        }

        public void run() {
            // Runs the parent's updateOnUiThread on the main thread.
            WelcomeActivity_.super.updateOnUiThread();
        }

    }

}
