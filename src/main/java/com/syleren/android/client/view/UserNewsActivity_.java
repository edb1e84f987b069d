/*
 * Subclasses UserNewsActivity so that loadNews and clearUnreadCount run on a background executor,
 * while showNews and both showError overloads run on the main thread. Each override wraps the
 * matching superclass call in a task or Runnable and returns at once. onCreate makes this
 * instance's OnViewChangedNotifier current and sets dataService before the parent's onCreate runs,
 * then restores the previous notifier. Every setContentView overload fires that notifier after the
 * content is set.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.BackgroundExecutor.Task;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserNewsActivity_
    extends UserNewsActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread whichever thread
     * calls showNews or showError.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadNews() {
        // Returns at once, and the superclass loadNews runs later on an executor thread, so
        // callers cannot rely on its results when this returns.
        BackgroundExecutor.execute(new LoadNewsTask("", 0, ""));
    }

    @Override
    public void clearUnreadCount() {
        BackgroundExecutor.execute(new ClearUnreadTask("", 0, ""));
    }

    @Override
    public void showNews() {
        handler.post(new ShowNewsRunnable());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, and it is put back after
        // super.onCreate so this one stays current only during creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before the parent's onCreate, so dataService is already set if that method uses it.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        dataService = BackgroundApiService.getInstance(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Route the back key to onBackPressed on API levels below 5
        if ((SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The event always goes on to super.onKeyDown, even after onBackPressed has been called
        // above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fired after the content is set so listeners can find views in the new hierarchy, and it
        // fires again on every later call.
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

    @Override
    public void showError(Exception e) {
        handler.post(new ShowExceptionRunnable(e));
    }

    @Override
    public void showError(String error) {
        handler.post(new ShowMessageRunnable(error));
    }

    private class LoadNewsTask
        extends Task
    {


        LoadNewsTask(String id, int tag, String flags) {
            super(id, tag, flags);
        }

        @Override
        public void execute() {
            try {
                // The qualified super call is required, because a plain loadNews() would reach
                // this class's override and queue another task each time.
                UserNewsActivity_.super.loadNews();
            } catch (Throwable e) {
                // Any Throwable is passed to the default uncaught-exception handler, so a failure
                // on the executor thread is reported rather than dropped silently by the task.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    private class ClearUnreadTask
        extends Task
    {


        ClearUnreadTask(String id, int tag, String flags) {
            super(id, tag, flags);
        }

        @Override
        public void execute() {
            try {
                // Reaches the parent's clearUnreadCount directly, not the override that posts this
                // task.
                UserNewsActivity_.super.clearUnreadCount();
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    private class ShowNewsRunnable
        implements Runnable
    {


        ShowNewsRunnable() {
        }

        public void run() {
            UserNewsActivity_.super.showNews();
        }

    }

    private class ShowMessageRunnable
        implements Runnable
    {

        private String error;

        ShowMessageRunnable(String error) {
            // The message is captured when showError is called and is shown later on the UI
            // thread.
            this.error = error;
        }

        public void run() {
            UserNewsActivity_.super.showError(error);
        }

    }

    private class ShowExceptionRunnable
        implements Runnable
    {

        private Exception e;

        ShowExceptionRunnable(Exception e) {
            // The exception object is held until the posted run executes on the main thread.
            this.e = e;
        }

        public void run() {
            UserNewsActivity_.super.showError(e);
        }

    }

}
