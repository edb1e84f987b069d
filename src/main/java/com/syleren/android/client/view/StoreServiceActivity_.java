/*
 * Extends ServiceListActivity so that loadServices runs on a BackgroundExecutor thread, while
 * showServices, reload and both showError variants run on the main thread through a main-looper
 * Handler. During onCreate the activity registers itself as a view-change listener and receives
 * dataService before the parent's onCreate runs. It then sets activity_store_service, which
 * triggers onViewChanged to bind listView and call initViews. setContentView must come after the
 * registration, or listView would never be bound.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.KDResponse;
import com.syleren.android.client.models.ServiceItem;
import com.syleren.android.client.view.widget.MSTListViewWrapper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.BackgroundExecutor.Task;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreServiceActivity_ extends ServiceListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as a listener once injectDependencies registers it; each setContentView
     * overload notifies it.
     */
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private void injectDependencies(Bundle instanceState) {
        // Registers with whichever notifier is current, which onCreate has just made notifier_;
        // registering outside that window would attach this activity to another notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate so the parent's onCreate can already use the service.
        dataService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void showServices(final KDResponse<ServiceItem> res) {

        // Posted to the main thread so results produced by the background loadServices can update
        // the list.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreServiceActivity_.super.showServices(res);
            }
        });
    }

    @Override
    public void loadServices(final String key) {
        BackgroundExecutor.execute(new Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The qualified super call runs the parent's query on this background thread
                    // instead of re-entering this override.
                    StoreServiceActivity_.super.loadServices(key);
                } catch (Throwable e) {
                    // Passes any failure to the process-wide default uncaught-exception handler
                    // rather than letting it end inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }




        });
    }

    @Override
    public void reload() {

        // Posted so a reload can be requested from any thread while the parent's reload still runs
        // on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreServiceActivity_.super.reload();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, yet still reaches this activity because it
        // registered on notifier_ itself; this call is what fires onViewChanged.
        setContentView(R.layout.activity_store_service);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before API level 5 the back key is not routed to onBackPressed, so only the first
            // press calls it by hand.
            if (SdkVersionHelper.getSdkInt() < 5) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast requires the listview_service view to be an MSTListViewWrapper; initViews runs
        // only after listView is assigned, so it can configure the list.
        listView = ((MSTListViewWrapper) hasViews.findViewById(R.id.listview_service));
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void showError(final Exception e) {

        // The parameter is final so the Runnable can carry it to the main thread, letting
        // background code report errors.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreServiceActivity_.super.showError(e);
            }
        });
    }

    @Override
    public void showError(final String msg) {

        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreServiceActivity_.super.showError(msg);
            }
        });
    }
}
