/*
 * Adds receivers and thread handling to the main screen. Red-point broadcasts go to
 * onRedPointReceived and QUIT_LANDED broadcasts go to onQuitLanded; both receivers are registered
 * in init_ and unregistered in onDestroy. Both showError variants are posted to the main looper,
 * so callers on any thread reach the superclass version on the UI thread. Every setContentView
 * variant notifies this activity's notifier after setting the view.
 */
package com.syleren.android.client.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity implements HasViews {

    private final IntentFilter intentFilter = new IntentFilter();

    private final BroadcastReceiver redPacketReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onRedPointReceived(context, intent);
        }

    };

    private final IntentFilter quitIntentFilter = new IntentFilter();

    private final BroadcastReceiver quitReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onQuitLanded();
        }

    };

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void showError(final Exception e) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.showError(e);
            }

        }
        );
    }

    @Override
    public void showError(final String message) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.showError(message);
            }

        }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed only while init_ and the superclass onCreate run;
        // the previous one is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // userService is set before super.onCreate, so the superclass onCreate can already use it.
        userService = BackgroundApiService.getInstance(this);
        intentFilter.addAction("com.syleren.android.client.redptinfo");
        registerReceiver(redPacketReceiver, intentFilter);
        quitIntentFilter.addAction("QUIT_LANDED");
        registerReceiver(quitReceiver, quitIntentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(redPacketReceiver);
        // Both receivers are unregistered here, one for each registration in init_. Keep the two
        // in step, since unregistering a receiver that was never registered throws.
        unregisterReceiver(quitReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5 is the back key turned into onBackPressed, and only for the
        // first press, not auto-repeats. The event still goes to the superclass either way.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
