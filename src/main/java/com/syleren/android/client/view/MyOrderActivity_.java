/*
 * Extends OrderTabsActivity with service injection, AndroidAnnotations view notification and
 * main-thread error display. onCreate makes this instance's notifier current and runs init, which
 * fills apiService, before the parent's onCreate; it then restores the prior notifier. Each
 * setContentView overload notifies after the content is set, and showError calls are posted to the
 * UI thread. Before Eclair, a first back press is sent to onBackPressed.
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

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyOrderActivity_
    extends OrderTabsActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    private void init(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so the parent's onCreate can already use apiService.
        apiService = BackgroundApiService.getInstance(this);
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
        // Runs for every release and key, so the parent still receives back presses already
        // handled above.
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
        // Each overload notifies, so listeners run whichever form was used to set the content.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void showError(final Exception e) {
        // The caller returns before the error is shown, and the parent's showError runs later on
        // the main looper's thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_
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
                MyOrderActivity_
                    .super
                    .showError(message);
            }
        });
    }
}
