/*
 * Extends StoreCallActivity to split its work between threads. init_ sets an HttpApiClient before
 * the parent's onCreate. loadInBackground runs the parent's loading on a BackgroundExecutor
 * worker. showResult, refreshView and both showError overloads post to a main-looper Handler, so
 * the loading code can hand off UI updates safely. As in the sibling classes, a private notifier
 * is current during creation and is notified after every setContentView.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syleren.android.client.api.HttpApiClient;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreCallActivity_
    extends StoreCallActivity
    implements HasViews {

    /**
     * Notified after each layout is set so registered listeners can look up views.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Every UI-facing override below posts through this main-looper handler.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current for the span of creation and keeps the earlier one for
        // restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Running init_ first means api is ready when the parent's onCreate starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier once the parent's creation ends.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // A new HttpApiClient is made for each activity instance, bound to this context.
        api = new HttpApiClient(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Sent after the parent inflates the layout, so views exist when listeners look.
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
    public void loadInBackground() {
        // The parent's loadInBackground runs on an executor thread, not the caller's, and this
        // method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    StoreCallActivity_.super.loadInBackground();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler, so a failed
                    // load is handled like a crash on that thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void showResult(final String result) {
        // Results from the worker are queued to the UI thread; the parent's showResult runs on a
        // later loop pass.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreCallActivity_.super.showResult(result);
            }
        });
    }

    @Override
    public void refreshView() {
        // refreshView also runs on the UI thread, so worker code may call it straight after
        // loading.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreCallActivity_.super.refreshView();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Below SDK level 5 the first back press (repeat count 0) is turned into
                // onBackPressed here.
                if (SdkVersionHelper.getSdkInt() < 5) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        // The parent still handles the key event as usual.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showError(final String message) {
        // Error display is moved to the UI thread like the other UI calls.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreCallActivity_.super.showError(message);
            }
        });
    }

    @Override
    public void showError(final Exception e) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreCallActivity_.super.showError(e);
            }
        });
    }

}
