/*
 * Wraps MyActivity with AndroidAnnotations view notification and main-thread dispatch. onCreate
 * installs this instance's notifier while the parent's onCreate runs, and each setContentView
 * overload then fires it. Both showError overloads are posted through a main-looper Handler. On
 * releases older than Eclair, onKeyDown also routes the first back press to onBackPressed.
 */
package com.syleren.android.client.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyActivity_
    extends MyActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    private void init(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping before init and super.onCreate makes any listener registered in that span land
        // on viewNotifier. Restoring afterward keeps it from staying installed as the library's
        // current notifier.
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
                    // A repeat count of 0 means only the first event of a held key triggers
                    // onBackPressed, and the event still reaches super below.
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
        // Callers on any thread can use this. It returns at once, and the parent's showError runs
        // later on the UI thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                MyActivity_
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
                MyActivity_
                    .super
                    .showError(message);
            }
        });
    }
}
