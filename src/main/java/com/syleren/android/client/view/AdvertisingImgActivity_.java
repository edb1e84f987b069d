/*
 * Adds main-thread error reporting and view-change notification to AdvertisingActivity. Both
 * showError overloads post the superclass call to a Handler on the main looper, so they may be
 * called from any thread. onCreate swaps viewNotifier in as the current notifier around the
 * superclass onCreate, and each setContentView overload notifies it once the content exists.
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

public final class AdvertisingImgActivity_
    extends AdvertisingActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so showError always reaches the superclass on the UI thread, after
     * the calling method has returned.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Has an empty body, so nothing is set up before super.onCreate here.
     */
    private void initState(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers only super.onCreate; the previous notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels under 5, the first back press (repeat count 0) triggers onBackPressed
        // before the event goes on to super.onKeyDown.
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
        // Notifies only after super has set the content, so listeners see the new views.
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
                // e is final so the posted Runnable passes the same exception when it runs.
                AdvertisingImgActivity_.super.showError(e);
            }
        });
    }

    @Override
    public void showError(final String error) {
        handler.post(new Runnable() {




            @Override
            public void run() {
                AdvertisingImgActivity_.super.showError(error);
            }
        });
    }

}
