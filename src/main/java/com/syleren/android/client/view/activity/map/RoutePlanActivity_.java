/*
 * Binds the route planning screen. onCreate registers this instance with its own notifier and sets
 * the map_line layout. The resulting onViewChanged call stores the travel-mode icons, the title,
 * the plan list and the four buttons. The buttons are wired to openMyPosition, selectDriving,
 * selectTransit and selectWalking, and init is called last. Both showError overloads hand the
 * parent's display to the main thread.
 */
package com.syleren.android.client.view.activity.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.view.widget.MSTListViewWrapper;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoutePlanActivity_
    extends RouteActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so runnables posted from any thread execute on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in before init_ makes the registration land on
        // viewChangedNotifier_ rather than on an outer notifier, and the previous one is put back
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers notifyViewChanged in the override below, which drives
        // onViewChanged and then init.
        setContentView(R.layout.map_line);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the back key is not delivered to onBackPressed, so a non-repeated
        // press is forwarded here before the normal key handling.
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
        // A missing id leaves the field null, because a null result casts without error. A view of
        // another type throws ClassCastException here.
        walkingIcon = ((ImageView) hasViews.findViewById(R.id.walk_img));
        titleView = ((TextView) hasViews.findViewById(R.id.textview_destName));
        busIcon = ((ImageView) hasViews.findViewById(R.id.bus_img));
        listView = ((MSTListViewWrapper) hasViews.findViewById(R.id.planList));
        carIcon = ((ImageView) hasViews.findViewById(R.id.drive_img));
        View view_myloc = hasViews.findViewById(R.id.button_myloc);
        // Each button is optional. If the layout lacks its id, no listener is attached and that
        // action cannot be triggered from the screen.
        if (view_myloc!= null) {
            view_myloc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openMyPosition();
                }

            }
            );
        }
        View view_d = hasViews.findViewById(R.id.drive);
        if (view_d!= null) {
            view_d.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    selectDriving();
                }

            }
            );
        }
        View view_b = hasViews.findViewById(R.id.bus);
        if (view_b!= null) {
            view_b.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    selectTransit();
                }

            }
            );
        }
        View view_w = hasViews.findViewById(R.id.walk);
        if (view_w!= null) {
            view_w.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    selectWalking();
                }

            }
            );
        }
        // init runs only after every view field and click handler has been assigned, so it sees
        // the bound views.
        init();
    }

    @Override
    public void showError(final Exception e) {
        // The parent's showError runs later on the UI thread, which lets callers on background
        // threads report errors.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                RoutePlanActivity_.super.showError(e);
            }

        }
        );
    }

    @Override
    public void showError(final String msg) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                RoutePlanActivity_.super.showError(msg);
            }

        }
        );
    }

}
