/*
 * Wraps the product list fragment so that menu loading, city reloads and data loads run on the
 * background executor, while messages and list updates are posted to the main thread. It holds the
 * root view that findViewById searches. It also holds a city-change receiver, registered on the
 * hosting activity in onCreate and removed in onDestroy. During onCreate a per-instance
 * view-change notifier is swapped in as the current one and then restored; onViewCreated later
 * fires it with this fragment.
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

// Runs the superclass work on the UI thread or on the background executor.
public final class ProductFragment
        extends ProductListFragment
        implements HasViews {

    /**
     * Root view from onCreateView; it is null before that runs and after onDestroyView, and
     * findViewById then yields null.
     */
    private View rootView2;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private final IntentFilter cityChangeFilter = new IntentFilter();
    private final BroadcastReceiver cityChangeReceiver = new CityChangeReceiver(this);
    /**
     * Bound to the main looper, so posted work runs on the UI thread, and always asynchronously
     * even when the caller is already on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void initData(Bundle savedInstanceState) {
        api = BackgroundApiService.getInstance(getActivity());
        cityChangeFilter.addAction("com.kuandian.android.intent.action.CITY_CHANGED");
    }

    @Override
    public void loadMenus(final int storeId) {
        // Delay 0 lets the superclass call start as soon as the executor picks it up; any
        // Throwable it throws is passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ProductFragment.super.loadMenus(storeId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showMessage(final String msg) {
        // The superclass call happens later on the UI thread, so this returns before the message
        // is shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProductFragment.super.showMessage(msg);
            }
        });
    }

    @Override
    public void reloadForCity() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ProductFragment.super.reloadForCity();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ProductFragment.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateList() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProductFragment.super.updateList();
            }
        });
    }

    @Override
    public View findViewById(int id) {
        if (rootView2 == null) {
            return null;
        }
        return rootView2.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier before initData and super.onCreate makes any
        // listener registered during them attach here; the previous notifier is put back at the
        // end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initData(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Needs an attached activity; the matching unregisterReceiver call is in onDestroy.
        getActivity().registerReceiver(cityChangeReceiver, cityChangeFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView2 == null) {
            // Fallback layout used when the superclass gives no view; attachToRoot is false
            // because the fragment manager adds the returned view to the container.
            rootView2 = inflater.inflate(R.layout.fragment_product, container, false);
        }
        return rootView2;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(cityChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        rootView2 = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }
}
