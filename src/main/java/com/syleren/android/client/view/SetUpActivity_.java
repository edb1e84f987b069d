/*
 * Extends SettingsActivity to set its account service before creation and to move dialog and error
 * display onto the main thread. During super.onCreate its own OnViewChangedNotifier is the current
 * one, and each setContentView overload signals that views exist. showLogoutDialog and both
 * showError overloads post to a main-looper Handler, so background code can call them.
 */
package com.syleren.android.client.view;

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

public final class SetUpActivity_
    extends SettingsActivity
    implements HasViews {

    /**
     * Holds the listeners registered while it was current and notifies them after a layout is set.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * All UI calls below go through this main-looper handler.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private void init_(Bundle savedInstanceState) {
        // BackgroundApiService.getInstance is called here so accountService is set before
        // SettingsActivity.onCreate runs.
        accountService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void showLogoutDialog() {
        // The dialog needs the UI thread, so the parent's version is queued there and runs after
        // this method returns.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SetUpActivity_.super.showLogoutDialog();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only for the span of creation; the returned one is kept to be
        // put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // init_ must come before super.onCreate, because the parent may use accountService during
        // its own creation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier is restored so this activity does not stay the target for other
        // registrations.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent's setContentView means listeners see the inflated views.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Below SDK level 5 back presses are not routed to onBackPressed, so this forwards
                // the first press only, since the repeat count must be 0.
                if (SdkVersionHelper.getSdkInt() < 5) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        // The parent still gets the key event, so its handling is kept.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showError(final String message) {
        // Posting lets a worker thread report an error; the message shows on the UI thread on a
        // later loop pass.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SetUpActivity_.super.showError(message);
            }
        });
    }

    @Override
    public void showError(final Exception e) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SetUpActivity_.super.showError(e);
            }
        });
    }

}
