/*
 * Wraps PasswordSettingActivity so its skip button is bound once the layout exists, its account
 * service is set before creation, and errors are shown on the main thread. init_ registers this
 * activity as a view-changed listener while its own notifier is current. Each setContentView
 * overload then calls back into onViewChanged, which finds skip_button and wires it to cancel().
 * Both showError overloads post to a main-looper Handler.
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

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingPasswordActivity_
    extends PasswordSettingActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Receives this activity as a listener in init_ and calls onViewChanged after each
     * setContentView.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Main-looper handler used by both showError overloads.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier current so the registration in init_ lands on it; the previous
        // notifier is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // init_ has to run while viewNotifier is current and before super.onCreate sets the
        // layout, or onViewChanged would never be called.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before this activity was created.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // This registers with whichever notifier is current, which onCreate has just made
        // viewNotifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // accountService is set before the parent's onCreate, so that code can use it.
        accountService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This runs after each setContentView, so the lookup finds views from the layout that was
        // just set.
        View view_skip = hasViews.findViewById(R.id.skip_button);
        // A layout without skip_button gives null, and then no click listener is set.
        if (view_skip!= null) {
            view_skip.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A skip tap goes to the parent's cancel().
                    cancel();
                }

            }
            );
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent's call is what triggers onViewChanged with the views in
        // place.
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
                // Below SDK level 5 the framework does not call onBackPressed, so the first press
                // (repeat count 0) is forwarded here.
                if (SdkVersionHelper.getSdkInt() < 5) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        // The parent's key handling still runs afterwards.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showError(final String message) {
        // Each error is queued to the UI thread, so callers on any thread may use it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SettingPasswordActivity_.super.showError(message);
            }
        });
    }

    @Override
    public void showError(final Exception e) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SettingPasswordActivity_.super.showError(e);
            }
        });
    }

}
