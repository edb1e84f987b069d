/*
 * Wires the favorable-push screen: its list view, root layout and close button are bound to
 * FavorablePushActivity fields, and discount loading and list display are moved onto suitable
 * threads. onCreate makes this instance's notifier current while registering the activity and
 * setting discountService, runs the parent's onCreate, then sets the layout. Setting the layout
 * triggers onViewChanged and so initViews. fetchDiscounts runs the parent's version on a
 * BackgroundExecutor worker, while showList posts the parent's version to the main looper, so it
 * may be called from that worker.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavorablePushActivity_ extends FavorablePushActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_favorable_push);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // discountService is set before super.onCreate, so the parent can use it in onCreate even
        // though views are not bound yet.
        discountService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void fetchDiscounts() {
        // Returns at once; the parent's fetchDiscounts runs on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FavorablePushActivity_.super.fetchDiscounts();
                } catch (Throwable e) {
                    // Any Throwable from the fetch is passed to the process-wide default uncaught
                    // exception handler rather than ending silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.lv));
        scaleLayout = ((RelativeLayout) hasViews.findViewById(R.id.root_view));
        {
            View view = hasViews.findViewById(R.id.gift_close);
            // A layout without gift_close simply gets no close action.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeActivity();
                    }
                });
            }
        }
        // initViews runs only after listView, scaleLayout and the close listener are in place, so
        // it can use them.
        initViews();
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

    /**
     * Delegates to the activity's own lookup, which onViewChanged reaches through HasViews.
     */
    @Override public View findViewById(int id) { return super.findViewById(id); }

    @Override
    public void showList() {
        // Posted to the main looper so showList can be called from the background fetch thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FavorablePushActivity_.super.showList();
            }
        });
    }

}
