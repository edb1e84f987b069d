/*
 * Adds AndroidAnnotations view-change notification and UI-thread dispatch to MyIsMerchantsWeb.
 * During onCreate the instance's own notifier is made current, and every setContentView overload
 * fires it after the parent sets the content. Both showError overloads hop to the main thread
 * through a shared Handler. Before Eclair, onKeyDown also maps the first back press to
 * onBackPressed.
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

public final class MyIsMerchantsWeb_
    extends MyIsMerchantsWeb
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so runnables posted here run on the UI thread even when they are
     * posted from a worker.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Empty here, but onCreate still calls it while viewNotifier is the current notifier.
     */
    private void init(Bundle savedInstanceState) {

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
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after super.setContentView returns, so listeners can look up the newly
        // attached views.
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
                MyIsMerchantsWeb_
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
                // The qualified super call reaches the parent's showError instead of this
                // override, which would otherwise post again without end.
                MyIsMerchantsWeb_
                    .super
                    .showError(message);
            }
        });
    }
}
