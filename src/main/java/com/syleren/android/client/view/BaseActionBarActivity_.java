/*
 * Adds main-thread error display and view-change notification to BaseActivity. Both showError
 * overloads post the superclass call to a main-looper Handler, so background code can call them.
 * onCreate makes viewNotifier the current notifier only while the superclass onCreate runs. Each
 * setContentView overload notifies viewNotifier after the content is set.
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

public final class BaseActionBarActivity_
    extends BaseActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Posts run on the UI thread, always after the showError call that queued them has returned.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Empty, so there is no setup before the superclass onCreate.
     */
    private void initState(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Scopes viewNotifier as the current notifier to super.onCreate and restores the prior
        // notifier after it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For SDK levels below 5, a non-repeated back key calls onBackPressed; super.onKeyDown
        // still receives the event in all cases.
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
        // Called after super so notification happens only once the layout is set.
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
                BaseActionBarActivity_.super.showError(e);
            }
        });
    }

    @Override
    public void showError(final String error) {
        handler.post(new Runnable() {




            @Override
            public void run() {
                // error is final so the later Runnable shows the string given at call time.
                BaseActionBarActivity_.super.showError(error);
            }
        });
    }

}
