/*
 * Extends StoreDetailActivity to set up its background service and to move loading off the UI
 * thread and view updates onto it. init_ fetches the BackgroundApiService before the parent's
 * onCreate. loadInBackground runs the parent's loading on a BackgroundExecutor worker. refreshView
 * and both showError overloads post back to a main-looper Handler. During creation its own
 * notifier is current, and each setContentView overload notifies it.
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

public final class StoreDetailActivity_
    extends StoreDetailActivity
    implements HasViews {

    /**
     * Tells listeners registered during creation that views exist once a layout is set.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Used by refreshView and showError to reach the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while the parent is created; the earlier one is kept to
        // restore.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // init_ goes first so backgroundService is set before the parent's onCreate uses it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before creation began.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // The service comes from BackgroundApiService.getInstance with this activity as context.
        backgroundService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent's layout is in place.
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
        // The parent's loading runs on an executor thread; the caller returns at once and gets no
        // result.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    StoreDetailActivity_.super.loadInBackground();
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler, not back to the
                    // caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void refreshView() {
        // refreshView is queued to the UI thread, so the worker can call it once loading ends.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreDetailActivity_.super.refreshView();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On SDK levels below 5 the first back press, with repeat count 0, is sent to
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
        // The parent still handles the key event.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showError(final String message) {
        // Both error overloads post to the UI thread, so worker code can report failures.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreDetailActivity_.super.showError(message);
            }
        });
    }

    @Override
    public void showError(final Exception e) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreDetailActivity_.super.showError(e);
            }
        });
    }

}
