/*
 * Extends OrderConfirmActivity so that loadStoreData and refreshShoppingChart run on a background
 * executor, while refreshViews, onChartUpdated and both showError overloads run on the main
 * thread. Each one wraps the superclass call. Before the parent's onCreate, it registers itself as
 * a view-change listener, sets orderService and registers a broadcast receiver for one action.
 * onDestroy unregisters that receiver. After each setContentView, onViewChanged wires the refresh
 * button to onRefreshClick, and received broadcasts go to onDataChanged.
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

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.ShoppingChart;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.BackgroundExecutor.Task;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WBConfirmActivity_
    extends OrderConfirmActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Made current only while onCreate runs, and fired from each setContentView overload so that
     * onViewChanged runs.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Holds the single action added in injectDependencies and is used for the one registerReceiver
     * call.
     */
    private final IntentFilter receiverFilter = new IntentFilter();
    /**
     * Registered in injectDependencies and unregistered in onDestroy, so the two must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private final BroadcastReceiver chartChangeReceiver = new ChartChangeReceiver();
    /**
     * Main-looper handler that lets the posting overrides below be called from any thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadStoreData() {
        BackgroundExecutor.execute(new LoadStoreDataTask("", 0, ""));
    }

    @Override
    public void refreshViews() {
        handler.post(new RefreshViewsRunnable());
    }

    @Override
    public void onChartUpdated(final ShoppingChart chart) {
        // The chart reference is captured now and handed to the parent's onChartUpdated later on
        // the UI thread.
        handler.post(new ChartChangedRunnable(chart));
    }

    @Override
    public void refreshShoppingChart() {
        // Returns at once, and the chart refresh happens on an executor thread through
        // RefreshChartTask.
        BackgroundExecutor.execute(new RefreshChartTask("", 0, ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectDependencies(savedInstanceState);
        // By this point the listener, orderService and receiver are all in place, so the parent's
        // onCreate can trigger onViewChanged through setContentView.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the parent is torn down, so the receiver does not outlive the
        // activity and leak its context.
        unregisterReceiver(chartChangeReceiver);
        super.onDestroy();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Registers on the notifier that is current at this moment, which onCreate has just set to
        // viewNotifier, so onViewChanged is tied to this activity's own notifications.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        orderService = BackgroundApiService.getInstance(this);
        receiverFilter.addAction("com.kaidian.android.client.GLOBAL_DATA_CHANGE");
        // Registered without a handler, so onReceive runs on the main thread.
        registerReceiver(chartChangeReceiver, receiverFilter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Route the back key to onBackPressed on API levels below 5
        if ((SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The key event always reaches super.onKeyDown, whether or not onBackPressed was called.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying here is what drives onViewChanged, so the refresh button is wired on every
        // content change.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The button is looked up again on each view change. A layout without refresh_bt gets no
        // listener, and a new layout's button gets a fresh one.
        View view = hasViews.findViewById(R.id.refresh_bt);
        if (view!= null) {
            view.setOnClickListener(new RefreshClickListener());
        }
    }

    private class LoadStoreDataTask
        extends Task
    {


        LoadStoreDataTask(String id, int tag, String flags) {
            super(id, tag, flags);
        }

        @Override
        public void execute() {
            try {
                // A qualified super call, so the parent's loadStoreData runs rather than this
                // override, which would only queue the task again.
                WBConfirmActivity_.super.loadStoreData();
            } catch (Throwable e) {
                // Errors from the background work go to the default uncaught-exception handler
                // instead of being swallowed inside the executor.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    private class RefreshViewsRunnable
        implements Runnable
    {


        RefreshViewsRunnable() {
        }

        public void run() {
            WBConfirmActivity_.super.refreshViews();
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
            // Runs the parent's string overload on the UI thread with the message captured at post
            // time.
            WBConfirmActivity_.super.showError(error);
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
            WBConfirmActivity_.super.showError(e);
        }

    }

    private class ChartChangeReceiver
        extends BroadcastReceiver
    {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards the broadcast's context and intent unchanged to the outer activity's
            // onDataChanged.
            WBConfirmActivity_.this.onDataChanged(context, intent);
        }

    }

    private class ChartChangedRunnable
        implements Runnable
    {

        private ShoppingChart chart;

        ChartChangedRunnable(ShoppingChart chart) {
            this.chart = chart;
        }

        public void run() {
            // Hands the chart captured in onChartUpdated to the parent's implementation, now on
            // the main thread.
            WBConfirmActivity_.super.onChartUpdated(chart);
        }

    }

    private class RefreshChartTask
        extends Task
    {


        RefreshChartTask(String id, int tag, String flags) {
            super(id, tag, flags);
        }

        @Override
        public void execute() {
            try {
                // Calls the parent's refreshShoppingChart on the executor thread, because calling
                // the override here would only post another task.
                WBConfirmActivity_.super.refreshShoppingChart();
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    private class RefreshClickListener
        implements View.OnClickListener
    {


        @Override
        public void onClick(View view) {
            // Each click goes to onRefreshClick, and the clicked view itself is not passed on.
            WBConfirmActivity_.this.onRefreshClick();
        }

    }

}
