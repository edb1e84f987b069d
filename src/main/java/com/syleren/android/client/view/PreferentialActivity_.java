/*
 * Wraps BasePreferentialActivity so that loadSettings, hideLoading and refresh run on
 * BackgroundExecutor workers, while showResult, dismissDialog and both showError overloads are
 * posted to the main thread. onCreate sets the API service in init_ before the base onCreate and
 * sets no layout itself. Each setContentView overload still notifies viewChangedNotifier_. Because
 * that notifier is current during the base onCreate, any listener registered there is told when
 * views appear.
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

public final class PreferentialActivity_
    extends BasePreferentialActivity
    implements HasViews
{

    /**
     * Current only during the base onCreate; init_ here registers nothing with it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler; posted methods return at once and run later on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private void init_(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already available when the base onCreate runs.
        apiService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void loadSettings() {
        // Runs the base load off the UI thread; any Throwable goes to the default uncaught
        // exception handler instead of the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PreferentialActivity_.super.loadSettings();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showResult(final Boolean hasData) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PreferentialActivity_.super.showResult(hasData);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Unlike showResult and dismissDialog, this runs the base hideLoading on a worker thread,
        // not the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PreferentialActivity_.super.hideLoading();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void refresh() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PreferentialActivity_.super.refresh();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void dismissDialog() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PreferentialActivity_.super.dismissDialog();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whichever notifier was current before this activity's creation began.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the framework does not dispatch onBackPressed, so a first back press
        // calls it here, ahead of the base key handling.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies after the base call so the views are in place; the other two overloads match.
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void showError(final Exception e1) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PreferentialActivity_.super.showError(e1);
            }
        });
    }

    @Override
    public void showError(final String message) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PreferentialActivity_.super.showError(message);
            }
        });
    }

}
