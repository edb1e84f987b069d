/*
 * Extends NewAddressActivity with service injection, AndroidAnnotations view notification and
 * main-thread dispatch for toasts and errors. onCreate makes the instance's notifier current, lets
 * init fill apiService, runs the parent's onCreate and then restores the earlier notifier. The
 * three setContentView overloads notify once the content is set. showToast and both showError
 * overloads are posted through one main-looper Handler. Before Eclair, onKeyDown sends a first
 * back press to onBackPressed.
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

public final class NewAddressActivity_
    extends NewAddressActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    private void init(Bundle savedInstanceState) {
        // Done in init so that apiService is set before the parent's onCreate runs.
        apiService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void showToast(final String error) {
        // A worker thread can request the toast here. The call returns at once, and the toast
        // appears later on the UI thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                NewAddressActivity_
                    .super
                    .showToast(error);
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
        // From Eclair on, this block is skipped and the key goes straight to super.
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
        // Same hand-off as showToast, reaching the parent through the qualified super call so this
        // override is not re-entered.
        handler.post(new Runnable() {


            @Override
            public void run() {
                NewAddressActivity_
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
                NewAddressActivity_
                    .super
                    .showError(message);
            }
        });
    }
}
