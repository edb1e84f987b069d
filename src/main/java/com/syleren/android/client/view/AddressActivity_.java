/*
 * Wraps AddressListActivity so that address loading and deletion run off the main thread while
 * list and dialog updates run on it. loadAddresses and deleteAddress pass the superclass call to
 * BackgroundExecutor. confirmDelete, showAddresses, refreshList, reload and both showError
 * overloads post the superclass call to a main-looper Handler, so the background work can call
 * them directly. onCreate sets addressService before the superclass onCreate, and every
 * setContentView overload tells viewNotifier after the content is set.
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
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressActivity_
    extends AddressListActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Main-looper Handler: posted work always runs on the UI thread, later than the call that
     * posts it, so callers get no result or exception back from it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void initDependencies(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate so the superclass already has addressService when its
        // onCreate runs.
        addressService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void loadAddresses() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Executes on a worker thread; loadAddresses returns without waiting for it.
                    AddressActivity_.super.loadAddresses();
                } catch (Throwable e) {
                    // A Throwable from the load is passed to the default uncaught exception
                    // handler instead of ending the task silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void confirmDelete(final int position) {
        // position is captured as final so the posted Runnable hands the superclass the value
        // given at call time, even if the list changes before it runs.
        handler.post(new Runnable() {




            @Override
            public void run() {
                AddressActivity_.super.confirmDelete(position);
            }
        });
    }

    @Override
    public void showAddresses() {
        // Posting keeps showAddresses on the UI thread even when it is called from loadAddresses'
        // worker thread.
        handler.post(new Runnable() {




            @Override
            public void run() {
                AddressActivity_.super.showAddresses();
            }
        });
    }

    @Override
    public void deleteAddress() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The deletion runs on a worker thread, so when deleteAddress returns the
                    // address may not have been deleted yet.
                    AddressActivity_.super.deleteAddress();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void refreshList() {
        handler.post(new Runnable() {




            @Override
            public void run() {
                AddressActivity_.super.refreshList();
            }
        });
    }

    @Override
    public void reload() {
        handler.post(new Runnable() {




            @Override
            public void run() {
                AddressActivity_.super.reload();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewNotifier is the current notifier only while super.onCreate runs; the previous
        // notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Under SDK level 5 a non-repeated back press calls onBackPressed, and the key event still
        // goes to super.onKeyDown afterwards.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so that listeners see the views that were just set.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void showError(final Exception e) {
        handler.post(new Runnable() {




            @Override
            public void run() {
                AddressActivity_.super.showError(e);
            }
        });
    }

    @Override
    public void showError(final String error) {
        handler.post(new Runnable() {




            @Override
            public void run() {
                AddressActivity_.super.showError(error);
            }
        });
    }

}
