/*
 * Extends WhereEatActivity so that fetchData runs on a background executor, while refresh,
 * updateList and both showError overloads run on the main thread, each by wrapping the superclass
 * call. Before the parent's onCreate, it sets whereEatService and registers a receiver for one
 * action, and each of those broadcasts calls reload. onDestroy unregisters the receiver, and each
 * setContentView overload fires this instance's view-change notifier.
 */
package com.syleren.android.client.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public final class WhereEatActivity_
    extends WhereEatActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Gets its one action in injectDependencies before the receiver is registered with it.
     */
    private final IntentFilter receiverFilter = new IntentFilter();
    /**
     * Registered in injectDependencies and unregistered in onDestroy, so each creation is paired
     * with exactly one unregister.
     */
    private final BroadcastReceiver addWhereEatReceiver = new AddWhereEatReceiver();
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void refresh(boolean onUiThread) {
        // The flag is passed through unchanged. The call is always posted, so even refresh(false)
        // runs the parent's refresh on the main thread.
        handler.post(new RefreshRunnable(onUiThread));
    }

    @Override
    public void updateList() {
        // Posted rather than run directly, so it is usable from fetchData's executor thread.
        handler.post(new UpdateListRunnable());
    }

    @Override
    public void fetchData() {
        // Returns at once, and the fetch runs on an executor thread through FetchDataTask.
        BackgroundExecutor.execute(new FetchDataTask("", 0, ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // The service and receiver are in place before the parent's onCreate, so a broadcast after
        // creation can already trigger reload.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the parent's teardown so the activity's context is not leaked by the
        // receiver.
        unregisterReceiver(addWhereEatReceiver);
        super.onDestroy();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        whereEatService = BackgroundApiService.getInstance(this);
        // The receiver reacts only to broadcasts with this exact action string.
        receiverFilter.addAction("ADD_WHERE_EAT");
        registerReceiver(addWhereEatReceiver, receiverFilter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Route the back key to onBackPressed on API levels below 5
        if ((SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The key event is always forwarded to super.onKeyDown afterward.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is set lets listeners see the new views, and it repeats on
        // every call.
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

    private class AddWhereEatReceiver
        extends BroadcastReceiver
    {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls reload directly in onReceive, which runs on the main thread, not through the
            // handler.
            WhereEatActivity_.this.reload();
        }

    }

    private class ShowMessageRunnable
        implements Runnable
    {

        private String error;

        ShowMessageRunnable(String error) {
            this.error = error;
        }

        public void run() {
            // Shows the message captured at post time through the parent's string overload.
            WhereEatActivity_.super.showError(error);
        }

    }

    private class ShowExceptionRunnable
        implements Runnable
    {

        private Exception e;

        ShowExceptionRunnable(Exception e) {
            this.e = e;
        }

        public void run() {
            // Shows the captured exception through the parent's exception overload on the UI
            // thread.
            WhereEatActivity_.super.showError(e);
        }

    }

    private class RefreshRunnable
        implements Runnable
    {

        private boolean onUiThread;

        RefreshRunnable(boolean onUiThread) {
            this.onUiThread = onUiThread;
        }

        public void run() {
            // Runs the parent's refresh with the flag captured when refresh was called.
            WhereEatActivity_.super.refresh(onUiThread);
        }

    }

    private class UpdateListRunnable
        implements Runnable
    {


        UpdateListRunnable() {
        }

        public void run() {
            // Runs the parent's updateList on the main thread.
            WhereEatActivity_.super.updateList();
        }

    }

    private class FetchDataTask
        extends Task
    {


        FetchDataTask(String id, int tag, String flags) {
            super(id, tag, flags);
        }

        @Override
        public void execute() {
            try {
                // A qualified super call, so the parent fetches the data instead of this override
                // posting another task.
                WhereEatActivity_.super.fetchData();
            } catch (Throwable e) {
                // A failure in the fetch goes to the default uncaught-exception handler rather
                // than disappearing inside the executor.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

}
