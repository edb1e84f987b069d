/*
 * Binds the city picker's views to CityPickerActivity fields and moves list and error display onto
 * the UI thread. onCreate makes this instance's notifier current while registering the activity
 * and setting apiService from BackgroundApiService. It then runs the parent's onCreate, restores
 * the previous notifier and sets the location layout. That layout change fires onViewChanged,
 * which looks up the empty view, current-city text, city list and search field and then calls
 * initViews. showCities and the two showError overloads post the parent's versions to a
 * main-looper handler.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.City;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetLocationActivity_ extends CityPickerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_get_location);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so it is available there while the view fields are still
        // null.
        apiService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void showCities(final List<City> cities) {
        // The list is passed on unchanged, and the parent's showCities runs later on the UI
        // thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                GetLocationActivity_.super.showCities(cities);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 only, the first back-key event (repeat count 0) calls onBackPressed;
        // the event always reaches super as well.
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
        // emptyView is kept as a plain View, so no cast is applied to this lookup.
        emptyView = hasViews.findViewById(R.id.not_opened);
        currentCityText = ((TextView) hasViews.findViewById(R.id.location_gps));
        cityList = ((ListView) hasViews.findViewById(R.id.location_city));
        searchEdit = ((EditText) hasViews.findViewById(R.id.home_search_edit));
        // Called last so initViews sees all four view fields set.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after super, so onViewChanged runs once per content change and
        // calls initViews again each time.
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
    public void showError(final Exception exception) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                GetLocationActivity_.super.showError(exception);
            }
        });
    }

    @Override
    public void showError(final String msg) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                GetLocationActivity_.super.showError(msg);
            }
        });
    }

}
