/*
 * Binds the favorable-code screen's views to the FavorableCodeActivity fields and keeps error
 * display on the main thread. During onCreate this instance's notifier is made current just long
 * enough to register the activity as its own listener. The parent's onCreate then runs with no
 * views bound yet. Setting the content view afterwards fires onViewChanged, which looks up the QR
 * image and store name views and calls showDiscount. Both showError overloads post to a
 * main-looper handler, so they may be called from any thread.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavorableCodeActivity_ extends FavorableCodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView overload fires it, so onViewChanged rebinds the
     * views and calls showDiscount again on every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current before, and it is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, yet still reaches onViewChanged because
        // setContentView notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_favorable_code);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is turned into onBackPressed only below SDK level 5, and only for the first
        // event of a press (repeat count 0); the event is still passed to super either way.
        if (SdkVersionHelper.getSdkInt()< 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        qrImage = ((ImageView) hasViews.findViewById(R.id.code_iv));
        storeNameView = ((TextView) hasViews.findViewById(R.id.tv));
        showDiscount();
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
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void showError(final Exception e) {
        // The parent's showError runs later on the UI thread, so this returns before the error is
        // shown.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FavorableCodeActivity_.super.showError(e);
            }
        });
    }

    @Override
    public void showError(final String errMsg) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FavorableCodeActivity_.super.showError(errMsg);
            }
        });
    }

}
