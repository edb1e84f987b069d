/*
 * Completes ProductDetailWebActivity. It sets api before the base onCreate runs and runs
 * fetchTemplate on BackgroundExecutor. applyTemplate, loadData and both showError variants are
 * posted to the main looper, so a template fetched on the worker thread is applied to the page on
 * the main thread. The back key and setContentView overrides behave as in ProductDetailActivity_.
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

/**
 * Subclass of ProductDetailWebActivity that injects api and runs fetchTemplate on a background
 * executor, the template and data loading on the main thread.
 */
public final class ProductDetailWebView_ extends ProductDetailWebActivity
    implements HasViews
{

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Called from onCreate before super.onCreate, so the base never sees a null api during
     * creation.
     */
    private void injectDependencies(Bundle instanceState) {
        api = BackgroundApiService.getInstance(this);
    }

    @Override
    public void fetchTemplate() {
        // fetchTemplate returns at once, and the base method runs later on an executor thread,
        // where views must not be touched.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProductDetailWebView_.super.fetchTemplate();
                } catch (Throwable e) {
                    // Failures are forwarded to the default uncaught exception handler so that
                    // they do not vanish on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void applyTemplate() {
        // The base applyTemplate works on views, so it is queued to the main looper even when
        // fetchTemplate calls it from the worker thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProductDetailWebView_.super.applyTemplate();
            }
        });
    }

    @Override
    public void loadData() {
        // The base loadData is also posted to the main thread. Calls posted from one thread run in
        // the order they were posted.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProductDetailWebView_.super.loadData();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While super.onCreate runs, layout changes go to this activity's notifier; the one that
        // was current before is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK ints below 5, the first press of the back key calls onBackPressed here, and the
        // key event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SdkVersionHelper.getSdkInt() < 5) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets listeners find the views of the layout that
        // was just set.
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void showError(final Exception e) {
        // Posted to the main looper, so a failed fetch on the worker thread can report its error
        // safely.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProductDetailWebView_.super.showError(e);
            }
        });
    }

    @Override
    public void showError(final String msg) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProductDetailWebView_.super.showError(msg);
            }
        });
    }
}
