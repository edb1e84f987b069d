/*
 * Wraps the waiter fragment so that store display, last-store restore, messages and getInstance
 * are posted to the main thread, while app config loading, location prefs saving and store refresh
 * run on the background executor. onCreate swaps in a per-instance view-change notifier and
 * registers this fragment as its listener through initData. It then registers three broadcast
 * receivers on the hosting activity, which forward to methods of this fragment; onDestroy removes
 * all three. Once the view exists, onViewCreated fires the notifier, whose onViewChanged call
 * binds the scan button and the click text.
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
import com.syleren.android.client.models.StoreInfo;
import com.syleren.android.client.models.UserLastStoreTableBean;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// Runs the superclass work on the UI thread or on the background executor.
public final class WaiterFragment2
        extends WaiterFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, findViewById, and so
     * onViewChanged, finds nothing.
     */
    private View rootView3;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private final IntentFilter globalDataFilter = new IntentFilter();
    private final BroadcastReceiver globalDataReceiver = new GlobalDataReceiver(this);
    private final IntentFilter quitFilter = new IntentFilter();
    private final BroadcastReceiver quitReceiver = new QuitReceiver(this);
    private final IntentFilter orderChangeFilter = new IntentFilter();
    private final BroadcastReceiver orderChangeReceiver = new OrderChangeReceiver(this);
    /**
     * Main-looper handler; posted runnables run on the UI thread after the current message, never
     * inline.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void initData(Bundle savedInstanceState) {
        // Runs while viewChangedNotifier_ is the current notifier, so this fragment listens only
        // to its own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        storeService = BackgroundApiService.getInstance(getActivity());
        // Each filter gets one action, and a broadcast reaches a receiver only if it carries that
        // exact action string.
        globalDataFilter.addAction("com.kaidian.android.client.GLOBAL_DATA_CHANGE");
        quitFilter.addAction("QUIT_LANDED");
        orderChangeFilter.addAction("CHEANGE_ORDER");
    }


    @Override
    public void showStore(final StoreInfo storeInfo) {
        // Posted so the superclass call runs on the UI thread whatever thread calls this;
        // storeInfo is captured and passed on as given.
        handler.post(new Runnable() {
            @Override
            public void run() {
                WaiterFragment2.super.showStore(storeInfo);
            }
        });
    }

    @Override
    public void restoreLastStore(final UserLastStoreTableBean lastStore) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                WaiterFragment2.super.restoreLastStore(lastStore);
            }
        });
    }

    @Override
    public void showMessage(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                WaiterFragment2.super.showMessage(text);
            }
        });
    }

    @Override
    public void loadAppConfig() {
        // Runs the superclass work off the UI thread with no delay; a Throwable goes to the
        // default uncaught exception handler, not to the caller, who has already returned.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    WaiterFragment2.super.loadAppConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void saveLocationPrefs() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    WaiterFragment2.super.saveLocationPrefs();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getInstance() {
        // Posted, not run inline: the superclass getInstance runs later on the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                WaiterFragment2.super.getInstance();
            }
        });
    }

    @Override
    public void refreshStoreAsync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    WaiterFragment2.super.refreshStoreAsync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public View findViewById(int id) {
        if (rootView3 == null) {
            return null;
        }
        return rootView3.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets initData and super.onCreate so that listener registration
        // lands on this instance; the previous notifier is restored last.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initData(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Three receivers go on the hosting activity; each must be unregistered in onDestroy or
        // Android reports it as leaked when the activity is destroyed.
        getActivity().registerReceiver(globalDataReceiver, globalDataFilter);
        getActivity().registerReceiver(quitReceiver, quitFilter);
        getActivity().registerReceiver(orderChangeReceiver, orderChangeFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView3 = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView3 == null) {
            // Fallback layout used only when the superclass returns no view; it is not attached
            // here, because the fragment manager adds it.
            rootView3 = inflater.inflate(R.layout.fragment_waiter1, container, false);
        }
        return rootView3;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, on the same activity they were registered with.
        getActivity().unregisterReceiver(globalDataReceiver);
        getActivity().unregisterReceiver(quitReceiver);
        getActivity().unregisterReceiver(orderChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        rootView3 = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups go through findViewById, so a view missing from the layout is skipped
        // instead of causing a failure.
        View view = hasViews.findViewById(R.id.btn_scan);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaiterFragment2.this.waitCooldown();
                }
            });
        }
        view = hasViews.findViewById(R.id.clickText);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaiterFragment2.this.loadUserPrefs();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after onCreateView has set rootView3, so onViewChanged can find the views and bind
        // the click listeners.
        viewChangedNotifier_.notifyViewChanged(this);
    }
}
