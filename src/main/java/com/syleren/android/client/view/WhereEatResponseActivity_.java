/*
 * Subclasses WhereEatDetailActivity to move its work onto the right threads. fetchData runs the
 * parent's version as a task on BackgroundExecutor. refresh, updateList and both showError
 * overloads are posted to the main looper, so they are safe to call from that task. initBeans sets
 * whereEatService before the parent's onCreate runs. Each setContentView tells viewChangedNotifier
 * that the views now exist.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WhereEatResponseActivity_
    extends WhereEatDetailActivity
    implements HasViews
{

    /**
     * Listeners that register while onCreate runs are collected here. Each setContentView then
     * notifies them.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void initBeans(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the parent's onCreate can already use whereEatService.
        whereEatService = com.syleren.android.client.api.BackgroundApiService.getInstance(this);
    }

    @Override
    public void fetchData() {
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WhereEatResponseActivity_.super.fetchData();
                } catch (Throwable e) {
                    // Any Throwable from the parent's fetchData goes to the thread's default
                    // uncaught exception handler instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
            ;
        BackgroundExecutor.execute(task);
    }

    @Override
    public void refresh(final boolean isRefresh) {
        handler.post(new Runnable() {


            public void run() {
                WhereEatResponseActivity_.super.refresh(isRefresh);
            }
        });
    }

    @Override
    public void updateList() {
        handler.post(new Runnable() {


            public void run() {
                WhereEatResponseActivity_.super.updateList();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while the parent's onCreate runs, so registrations
        // made then land here. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initBeans(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            default:
                // Below SDK 5, a first press of the back key calls onBackPressed here. The event
                // is then still passed to super.onKeyDown.
                if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
                    onBackPressed();
                }
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void showError(final Exception e1) {
        handler.post(new Runnable() {


            public void run() {
                WhereEatResponseActivity_.super.showError(e1);
            }
        });
    }

    @Override
    public void showError(final String message) {
        handler.post(new Runnable() {


            public void run() {
                WhereEatResponseActivity_.super.showError(message);
            }
        });
    }

}
