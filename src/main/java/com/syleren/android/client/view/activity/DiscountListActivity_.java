/*
 * Subclass of DiscountListActivity that fixes which thread each hook runs on and sets up services
 * and view notification around the base lifecycle. loadDiscounts and loadMenus hand the base code
 * to BackgroundExecutor. reload, onDataLoaded and both showError overloads are posted to a
 * main-looper Handler, so a caller on any thread returns at once and the UI work runs later, in
 * posting order. onCreate fills in the API services first, and each setContentView overload fires
 * this activity's notifier once the layout is in place.
 */
package com.syleren.android.client.view.activity;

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

public final class DiscountListActivity_
    extends DiscountListActivity
    implements HasViews
{

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread even when a background
     * task posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Fills the service fields from BackgroundApiService. It is called before super.onCreate, so
     * the base setup already sees them set.
     */
    private void initFields_(Bundle savedInstanceState) {
        menuService = BackgroundApiService.getInstance(this);
        discountService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void loadDiscounts() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // Runs the base loading code on the executor's thread. Any Throwable goes to
                    // the default uncaught-exception handler instead of being lost in the task.
                    DiscountListActivity_.super.loadDiscounts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reload(final boolean z) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // z is captured as final so the posted runnable passes on the caller's value.
                DiscountListActivity_.super.reload(z);
            }
        });
    }

    @Override
    public void onDataLoaded() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                DiscountListActivity_.super.onDataLoaded();
            }
        });
    }

    @Override
    public void loadMenus(final int id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    DiscountListActivity_.super.loadMenus(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes notifier_ the current notifier while the base onCreate runs, so anything that
        // registers for view changes during setup registers with this activity. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(notifier_);
        initFields_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Platforms before API 5 have no onBackPressed dispatch of their own
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (i) {
                case 4:
                    // Key code 4 is KeyEvent.KEYCODE_BACK. Only the first event of a held key
                    // calls onBackPressed, and the event still goes on to super.onKeyDown.
                    if (keyEvent.getRepeatCount() == 0) {
                        this.onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the base call so listeners can find the views of the new layout.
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
        handler_.post(new Runnable() {
            @Override
            public void run() {
                DiscountListActivity_.super.showError(e);
            }
        });
    }

    @Override
    public void showError(final String s) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                DiscountListActivity_.super.showError(s);
            }
        });
    }

}
