/*
 * Subclasses CustomerSearchActivity to wire AndroidAnnotations view notification and main-thread
 * error display. While super.onCreate runs, this instance's notifier is the current one, and each
 * setContentView overload tells its listeners that views are now available. Both showError
 * overloads are queued to the main looper, so they can be called from any thread.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity_
    extends CustomerSearchActivity
    implements HasViews {

    /**
     * Collects listeners registered while this notifier is current and tells them about views
     * after each setContentView.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and returns the previous one, which is put
        // back once creation ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // init_ runs before super.onCreate, so anything it sets up is ready when the parent's
        // onCreate calls setContentView.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored so later registrations go to whichever notifier was
        // current before.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are told only after the parent has inflated the layout, so lookups by id can
        // find the new views.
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
                // On SDK levels below 5 the framework does not call onBackPressed itself, so it is
                // called here; a repeat count of 0 limits this to the first press while the key is
                // held.
                if (SdkVersionHelper.getSdkInt() < 5) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        // The event still goes to the parent, so default key handling is kept.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showError(final String message) {
        // post always queues, even on the main thread, so the message shows after the current call
        // returns rather than during it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SearchActivity_.super.showError(message);
            }
        });
    }

    @Override
    public void showError(final Exception e) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SearchActivity_.super.showError(e);
            }
        });
    }

}
