/*
 * Extends OfferDetailsActivity so that loading the details runs on a background thread, while
 * showing them and showing errors run on the UI thread. onCreate installs this instance's notifier
 * as current, runs init to fill apiService, calls the parent's onCreate and restores the earlier
 * notifier. The setContentView overloads fire the notifier after the content is set. Before
 * Eclair, onKeyDown sends a first back press to onBackPressed.
 */
package com.syleren.android.client.view;

import android.os.Build;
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

public final class OfferDetailsAcitivity_
    extends OfferDetailsActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    private void init(Bundle savedInstanceState) {
        // Set before super.onCreate, so the parent can use apiService during its own creation.
        apiService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void loadOfferDetails() {
        // The task goes to the library's background executor. loadOfferDetails returns without
        // waiting, so nothing after the call can assume the details are loaded.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    OfferDetailsAcitivity_.super.loadOfferDetails();
                } catch (Throwable e) {
                    // Catching Throwable passes every failure from the background load to the
                    // default uncaught-exception handler instead of leaving it inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showOfferDetails() {
        // The main-looper post lets showOfferDetails be invoked from the background thread, while
        // the parent's version still runs on the UI thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                OfferDetailsAcitivity_.super.showOfferDetails();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int sdkInt;
        sdkInt = SdkVersionHelper.getSdkInt();
        if (sdkInt < Build.VERSION_CODES.ECLAIR) {
            switch(keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;

                default:
                    break;
            }
        }
        // Reached for every key and release, so the parent always sees the event too.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
                OfferDetailsAcitivity_
                    .super
                    .showError(e);
            }
        });
    }

    @Override
    public void showError(final String message) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                OfferDetailsAcitivity_
                    .super
                    .showError(message);
            }
        });
    }
}
