/*
 * Extends CallServiceActivity with AndroidAnnotations wiring: it binds the views and the finish
 * button once a layout is set, gets the background API service, listens for a global data
 * broadcast, and sends each step to the right thread. makeCall and sendAudioFile run on
 * BackgroundExecutor, while showCalling, hideDots, cycleDots and showAnswered are posted to the
 * main looper, so the parent can call any of them from either thread. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.syleren.android.client.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of CallServiceActivity that binds its views, listens for the sync broadcast and runs
 * the call off the UI thread.
 */
public final class CallServiceResultActivity_ extends CallServiceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate and calls onViewChanged each time a
     * setContentView overload runs.
     */
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted UI steps run on the UI thread even when called from a
     * background task.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private final IntentFilter intentFilter = new IntentFilter();

    private final BroadcastReceiver globalDataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onGlobalDataChange(context, intent);
        }

    };

    /**
     * Runs before super.onCreate, so the service and the receiver are ready before the parent's
     * onCreate can use them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serviceCallService = BackgroundApiService.getInstance(this);
        // Only broadcasts with this action reach the receiver, which hands them to
        // onGlobalDataChange.
        intentFilter.addAction("com.kaidian.android.client.GLOBAL_DATA_CHANGE");
        registerReceiver(globalDataReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_ attaches to it, then
        // restores the previous one once setup is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in init_; without it the receiver would keep this activity
        // referenced after it is destroyed.
        unregisterReceiver(globalDataReceiver);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so views get bound whichever one the parent uses.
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
    public void onViewChanged(HasViews hasViews) {
        stepOneCircle = ((ImageView) hasViews.findViewById(R.id.stepOneCircle));
        stepTwoCircle = ((ImageView) hasViews.findViewById(R.id.stepTwoCircle));
        dotOne = ((ImageView) hasViews.findViewById(R.id.dotOne));
        dotTwo = ((ImageView) hasViews.findViewById(R.id.dotTwo));
        dotThree = ((ImageView) hasViews.findViewById(R.id.dotThree));
        statusTextOne = ((TextView) hasViews.findViewById(R.id.statusTextOne));
        statusTextTwo = ((TextView) hasViews.findViewById(R.id.statusTextTwo));
        finishButton = ((Button) hasViews.findViewById(R.id.finishButton));
        callLayout = hasViews.findViewById(R.id.callLayout);
        // findViewById gives null when the layout lacks the button, so the listener is attached
        // only if it exists.
        if (finishButton != null) {
            finishButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    cancelCall();
                }

            });
        }
    }

    @Override
    public void makeCall() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // The qualified super call runs the parent's makeCall on the worker thread
                    // instead of re-entering this override.
                    CallServiceResultActivity_.super.makeCall();
                } catch (Throwable e) {
                    // Passes any failure to the default uncaught handler, since no caller on this
                    // thread is waiting to receive it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void sendAudioFile() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // Runs the parent's upload on the worker thread; this override returns at
                    // once, before the upload has finished.
                    CallServiceResultActivity_.super.sendAudioFile();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void showCalling() {
        // Posting means the step runs later on the UI thread, not before this method returns.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                CallServiceResultActivity_.super.showCalling();
            }

        });
    }

    @Override
    void hideDots() {
        // Dot changes touch views, so they too go through the main-looper handler.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                CallServiceResultActivity_.super.hideDots();
            }

        });
    }

    @Override
    void cycleDots() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                CallServiceResultActivity_.super.cycleDots();
            }

        });
    }

    @Override
    public void showAnswered() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                CallServiceResultActivity_.super.showAnswered();
            }

        });
    }
}
