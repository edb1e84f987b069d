/*
 * Completes ProductDetailActivity. It sets api before the base onCreate runs and sends each call
 * to the right thread. openStoreDetail, fetchDishDetails and fetchStoreInfo run on
 * BackgroundExecutor. bindProduct, bindDishDetails and both showError variants are posted to the
 * main looper, so the loads can call them directly from the worker thread. Each setContentView
 * variant notifies the view-change notifier after the layout is set.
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
 * Subclass of ProductDetailActivity that injects api, runs the loads on a background executor and
 * posts the view binding to the main thread.
 */
public final class ProductDetailActivity_ extends ProductDetailActivity
    implements HasViews
{

    /**
     * Swapped in as the current notifier only while onCreate runs; the previous one is put back
     * afterwards.
     */
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted bind and error calls run on the main thread whatever
     * thread posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private void init_(Bundle savedInstanceState) {
        // api is set before super.onCreate, so the base can start loads that use it during
        // creation.
        api = BackgroundApiService.getInstance(this);
    }

    /**
     * All three background overrides share this helper, so a failure in any of them is handled the
     * same way.
     */
    private void background_(final Runnable body) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    body.run();
                } catch (Throwable e) {
                    // A Throwable thrown on the worker thread is passed to the default uncaught
                    // exception handler instead of dying silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void openStoreDetail() {
        // The call returns at once, and the base openStoreDetail runs later on an executor thread,
        // so it must not touch views directly.
        background_(new Runnable() {

            @Override
            public void run() {
                ProductDetailActivity_.super.openStoreDetail();
            }
        });
    }

    @Override
    public void fetchDishDetails() {
        background_(new Runnable() {

            @Override
            public void run() {
                ProductDetailActivity_.super.fetchDishDetails();
            }
        });
    }

    @Override
    public void fetchStoreInfo() {
        background_(new Runnable() {

            @Override
            public void run() {
                ProductDetailActivity_.super.fetchStoreInfo();
            }
        });
    }

    @Override
    public void bindProduct() {
        // Posting means the base bindProduct runs after the current main-thread message finishes,
        // even when it is called from the main thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProductDetailActivity_.super.bindProduct();
            }
        });
    }

    @Override
    public void bindDishDetails() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProductDetailActivity_.super.bindDishDetails();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The old notifier is restored after super.onCreate, so only layouts set during this
        // creation reach this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK ints below 5, the first back key press calls onBackPressed directly. The key is
        // still passed to super afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are looked up only after the layout is in place, so the notification follows the
        // super call.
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
        // Error display is posted to the main thread, so background loads can report failures
        // without touching views themselves.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProductDetailActivity_.super.showError(e);
            }
        });
    }

    @Override
    public void showError(final String msg) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProductDetailActivity_.super.showError(msg);
            }
        });
    }
}
