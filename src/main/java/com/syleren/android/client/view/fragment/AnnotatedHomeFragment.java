/*
 * Adds threading and broadcast wiring to HomeFragment. loadHomeData runs on BackgroundExecutor,
 * while onDataLoaded and showMessage are posted to the main looper, so network calls stay off the
 * UI thread and view updates come back to it. onCreate prepares dataService and the intent filters
 * before calling the superclass, then registers both receivers on the activity, and onDestroy
 * unregisters them.
 */
package com.syleren.android.client.view.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnotatedHomeFragment
        extends HomeFragment
        implements HasViews {

    /**
     * Made the current notifier only while onCreate runs, and fired in onViewCreated once the view
     * exists.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private final IntentFilter cityFilter_ = new IntentFilter();
    private final BroadcastReceiver cityReceiver_ = new CityChangedReceiver(this);
    private final IntentFilter locationFilter_ = new IntentFilter();
    private final BroadcastReceiver locationReceiver_ = new LocationChangedReceiver(this);

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler mainHandler_ = new Handler(Looper.getMainLooper());

    /**
     * Must run before super.onCreate and registerReceiver, since the filters need their actions
     * first; savedInstanceState is not read.
     */
    private void setupFilters(Bundle savedInstanceState) {
        dataService = BackgroundApiService.getInstance(getActivity());
        cityFilter_.addAction("com.kuandian.android.intent.action.CITY_CHANGED");
        locationFilter_.addAction("com.kuandian.android.intent.action.LOCATION_CHANGED");
    }

    @Override
    public void showMessage(final String message) {
        mainHandler_.post(new Runnable() {

            @Override
            public void run() {
                AnnotatedHomeFragment.super.showMessage(message);
            }
        });
    }

    @Override
    public void loadHomeData() {
        // Zero delay. The superclass body runs on an executor thread, and any Throwable goes to
        // the default uncaught-exception handler instead of escaping the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    AnnotatedHomeFragment.super.loadHomeData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onDataLoaded() {
        mainHandler_.post(new Runnable() {

            @Override
            public void run() {
                AnnotatedHomeFragment.super.onDataLoaded();
            }
        });
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Objects built during super.onCreate register with this fragment's notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        setupFilters(savedInstanceState);
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(cityReceiver_, cityFilter_);
        getActivity().registerReceiver(locationReceiver_, locationFilter_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass returns its cached rootView; this inflate runs only if that is null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_new_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(cityReceiver_);
        getActivity().unregisterReceiver(locationReceiver_);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

}
