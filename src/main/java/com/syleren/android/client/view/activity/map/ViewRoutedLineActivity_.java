/*
 * Binds the routed-line view screen. onCreate registers this instance with its own notifier and
 * sets the activity_view_routed_line layout. The resulting onViewChanged call stores the duration
 * and distance labels, the sliding panel, the map view, the step list, the title and the arrow,
 * then calls init. showError calls are reposted to the main thread through a handler.
 */
package com.syleren.android.client.view.activity.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.syleren.android.client.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewRoutedLineActivity_
    extends RouteLineActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Handler on the main looper, so posted error display always runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier has to be current while init_ registers, and the outer notifier
        // is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the restore, and the setContentView override still notifies
        // viewChangedNotifier_, so onViewChanged runs here.
        setContentView(R.layout.activity_view_routed_line);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For API levels under 5, the first back key press without repeats is passed to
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
        // Each lookup leaves its field null if the layout lacks that id; a widget of another type
        // makes its cast throw.
        durationView = ((TextView) hasViews.findViewById(R.id.travel_time1));
        slidingPanel = ((SlidingUpPanelLayout) hasViews.findViewById(R.id.sliding_layout));
        mapView = ((MapView) hasViews.findViewById(R.id.bmapView));
        stepList = ((ListView) hasViews.findViewById(R.id.listview_steps));
        distanceView = ((TextView) hasViews.findViewById(R.id.away));
        titleView = ((TextView) hasViews.findViewById(R.id.specific_line));
        arrowView = ((ImageView) hasViews.findViewById(R.id.arrow));
        // init is called last, once all seven view fields are assigned.
        init();
    }

    @Override
    public void showError(final Exception e) {
        // Deferring to the main thread means the error is shown after this method returns.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ViewRoutedLineActivity_.super.showError(e);
            }

        }
        );
    }

    @Override
    public void showError(final String msg) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ViewRoutedLineActivity_.super.showError(msg);
            }

        }
        );
    }

}
