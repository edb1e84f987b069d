/*
 * Extends OfferDetailActivity so that loading the offer runs off the UI thread, while showing it
 * and showing errors run on it. onCreate makes this instance's notifier current. init then
 * registers the activity as a view listener and fills apiService, all before the parent's
 * onCreate. When any setContentView overload fires the notifier, onViewChanged binds the use_bt
 * button and wires its click to openFavorableCode. Before Eclair, onKeyDown routes a first back
 * press to onBackPressed.
 */
package com.syleren.android.client.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyOreferentialDetailActivity_
    extends OfferDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    private void init(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, which is viewNotifier only because
        // onCreate swapped it in before calling init.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void loadOffer() {
        // Queued on the library's background executor, so loadOffer returns immediately and the
        // parent's loadOffer runs on a worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyOreferentialDetailActivity_.super.loadOffer();
                } catch (Throwable e) {
                    // Any failure, errors included, is handed to the default uncaught-exception
                    // handler rather than being lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showOffer() {
        // Posting lets a worker thread call showOffer, while the parent's showOffer still runs on
        // the UI thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                MyOreferentialDetailActivity_.super.showOffer();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int sdkInt;
        sdkInt = SdkVersionHelper.getSdkInt();
        if (sdkInt < Build.VERSION_CODES.ECLAIR) {
            switch(keyCode) {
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
    public void onViewChanged(HasViews view) {
        // Reached through notifyViewChanged from the setContentView overloads. If the layout has
        // no use_bt view, the field becomes null and no listener is set; a view there that is not
        // a Button fails the cast.
        exchangeButton = ((Button) view.findViewById(R.id.use_bt));
        if (exchangeButton != null) {
            exchangeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified this refers to the activity, not the anonymous listener.
                    MyOreferentialDetailActivity_.this.openFavorableCode();
                }
            });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
                MyOreferentialDetailActivity_
                    .super
                    .showError(e);
            }
        });
    }

    @Override
    public void showError(final String message) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                MyOreferentialDetailActivity_
                    .super
                    .showError(message);
            }
        });
    }
}
