/*
 * Binds the view of the my-position map activity. onCreate registers this instance with its own
 * notifier around super.onCreate. Any later setContentView call then notifies it, so onViewChanged
 * can fetch the map view and run initMap. Error display is moved onto the main thread through a
 * handler.
 */
package com.syleren.android.client.view.activity.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.syleren.android.client.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyPositionMapActivity_
    extends MyPositionMapActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Posts to the main looper, so queued work runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap must come before init_, because registration goes to the notifier that
        // is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // No layout is set here, so onViewChanged runs only once one of the setContentView
        // overloads is called.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API levels below 5, the first back key press, with repeat count zero, is forwarded to
        // onBackPressed by hand.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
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
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null if the layout has no bmapView, and the cast lets that null
        // through to mapView before initMap runs.
        mapView = ((MapView) hasViews.findViewById(R.id.bmapView));
        initMap();
    }

    @Override
    public void showError(final Exception e) {
        // Posting defers the parent's error display to the UI thread, so it runs after this call
        // returns, not during it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MyPositionMapActivity_.super.showError(e);
            }

        }
        );
    }

    @Override
    public void showError(final String msg) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MyPositionMapActivity_.super.showError(msg);
            }

        }
        );
    }

}
