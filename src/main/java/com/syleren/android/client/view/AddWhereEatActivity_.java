/*
 * Adds threading and view-notification plumbing around AddWhereEatActivity. loadData and
 * loadBusinessAreas hand the superclass call to BackgroundExecutor so it runs on a worker thread.
 * resolveMainClassIndex and both showError overloads post the superclass call to a Handler on the
 * main looper, so they can be called from those workers. onCreate assigns api before the
 * superclass onCreate runs, and each setContentView overload notifies viewNotifier once the
 * content is set.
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

public final class AddWhereEatActivity_
    extends AddWhereEatActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread whichever
     * thread posts it, and only after the posting method has already returned.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void initDependencies(Bundle savedInstanceState) {
        // Runs before super.onCreate, so api is already assigned when the superclass onCreate
        // executes.
        api = BackgroundApiService.getInstance(this);
    }

    @Override
    public void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Runs on a worker thread and the caller of loadData does not wait for it to
                    // finish.
                    AddWhereEatActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the superclass call goes to the default uncaught
                    // exception handler rather than being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadBusinessAreas(final String _id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // _id is captured as final so the same value reaches the superclass when the
                    // task runs.
                    AddWhereEatActivity_.super.loadBusinessAreas(_id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void resolveMainClassIndex() {
        handler.post(new Runnable() {




            @Override
            public void run() {
                AddWhereEatActivity_.super.resolveMainClassIndex();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier the current notifier only for the span of super.onCreate, then puts
        // the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, a first back press (repeat count 0) calls onBackPressed; the event is
        // still passed to super.onKeyDown in every case.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notified after super so listeners run only once the new content view is in place.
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
                AddWhereEatActivity_.super.showError(e);
            }
        });
    }

    @Override
    public void showError(final String error) {
        handler.post(new Runnable() {




            @Override
            public void run() {
                AddWhereEatActivity_.super.showError(error);
            }
        });
    }

}
