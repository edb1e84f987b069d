/*
 * Subclasses MineFragment and supplies what its annotations ask for: it sets apiService from
 * BackgroundApiService, registers the two broadcast receivers for the fragment's lifetime, runs
 * checkForUpdate as a BackgroundExecutor task, and posts showUpdateFlag and showMessage to the
 * main thread through a Handler. It keeps the inflated view in contentView, so findViewById works
 * only between onCreateView and onDestroyView.
 */
package com.syleren.android.client.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragmentHelper extends MineFragment implements HasViews {

    private View contentView;
    /**
     * Collects view-changed listeners while onCreate runs and fires them from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private final IntentFilter receiverFilter = new IntentFilter();
    private final BroadcastReceiver redptReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRedptInfoReceived(context, intent);
        }
    };
    private final IntentFilter quitFilter = new IntentFilter();
    private final BroadcastReceiver quitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onQuitLanded();
        }
    };
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MineFragmentHelper() {
    }

    /**
     * Must run before super.onCreate so apiService and both filters are ready.
     */
    private void initFields(Bundle savedInstanceState) {
        apiService = BackgroundApiService.getInstance(getActivity());
        receiverFilter.addAction("com.syleren.android.client.redptinfo");
        quitFilter.addAction("QUIT_LANDED");
    }

    @Override
    public void showMessage(String msg) {
        handler.post(new Handler_showMessage(msg));
    }

    @Override
    public void checkForUpdate() {
        // runs the update check off the UI thread
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // Throwables from the base method go to the default uncaught-exception handler
                    // instead of being lost inside the executor.
                    MineFragmentHelper.super.checkForUpdate();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void showUpdateFlag() {
        handler.post(new Handler_showUpdateFlag());
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier during initialisation and puts the previous one back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so broadcasts still arrive while
        // the view is destroyed; the badge refresh methods skip when their views are null.
        getActivity().registerReceiver(redptReceiver, receiverFilter);
        getActivity().registerReceiver(quitReceiver, quitFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so findViewById can search the inflated layout.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(redptReceiver);
        getActivity().unregisterReceiver(quitReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cleared so lookups after the view is destroyed return null instead of stale views.
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are notified only after the base class has finished its view setup.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Holds the message so it can be shown later on the main thread.
     */
    private class Handler_showMessage implements Runnable {

        private String msg;

        public Handler_showMessage(String msg) {
            this.msg = msg;
        }

        public void run() {
            MineFragmentHelper.super.showMessage(msg);
        }
    }

    private class Handler_showUpdateFlag implements Runnable {

        public Handler_showUpdateFlag() {
        }

        public void run() {
            MineFragmentHelper.super.showUpdateFlag();
        }
    }
}
