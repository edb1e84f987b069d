/*
 * Shows one chosen route on a Baidu map, with its step instructions in a sliding-up list. After
 * the views are injected, init sets up the panel, takes the BaiduMap from mapView and registers a
 * map-loaded callback. Only when that callback fires does loadRoute run. loadRoute reads the
 * title, duration, distance and "routetype" extras from the intent and the route object from
 * ClientApplication.lock. It copies each step's instructions into RouteStep objects for the list
 * and draws a matching overlay. The lifecycle overrides pass each activity state on to mapView.
 */
package com.syleren.android.client.view.activity.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.view.BaseActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_view_routed_line)
public class RouteLineActivity extends BaseActivity {

    /**
     * Filled in by AndroidAnnotations after the layout is set, so the null initializer only holds
     * during construction.
     */
    @ViewById
    MapView mapView = null;

    /**
     * Null until init runs, which is why loadRoute must only run from the map-loaded callback
     * registered after this is assigned.
     */
    BaiduMap baiduMap = null;

    @ViewById
    ListView stepList;

    @ViewById
    ImageView arrowView;

    @ViewById
    TextView titleView;
    @ViewById
    TextView durationView;
    @ViewById
    TextView distanceView;

    @ViewById
    SlidingUpPanelLayout slidingPanel;

    /**
     * 1 draws a transit route, 2 a walking route and 3 a driving route; any other value draws
     * nothing and leaves the step list empty.
     */
    int routeType;

    public void loadRoute() {
        // A process restored after it was killed no longer holds the route that was handed over
        // through the application object, so the screen closes.
        if (((ClientApplication) getApplicationContext()).lock == null) {
            finish();
            return;
        }
        // A missing extra gives 0, which falls to the default branch.
        routeType = getIntent().getIntExtra("routetype", 0);

        titleView.setText(getIntent().getStringExtra("title"));
        durationView.setText(getIntent().getStringExtra(
                "duration"));
        distanceView.setText(getIntent().getStringExtra(
                "distance"));

        List<RouteStep> steps = new ArrayList<RouteStep>();

        // the chosen route line is handed over through the application object
        switch (routeType) {
        case 3: {
            // The cast must match routeType; a route of another kind under this code throws
            // ClassCastException.
            DrivingRouteLine routeLine = ((DrivingRouteLine) ((ClientApplication) getApplicationContext()).lock);
            // Only the instruction text of each step is copied; the list shows nothing else from
            // the step.
            for (int i = 0; i < routeLine.getAllStep().size(); i++) {
                RouteStep step = new RouteStep(RouteLineActivity.this);
                DrivingRouteLine.DrivingStep drivingStep = routeLine
                        .getAllStep().get(i);
                step.instructions = drivingStep.getInstructions();
                steps.add(step);
            }

            // Registering the overlay as marker click listener lets it handle taps on its own
            // markers. setData must come before addToMap, and zoomToSpan then fits the camera to
            // the drawn route.
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(routeLine);
            overlay.addToMap();
            overlay.zoomToSpan();
        }

        // This break sits after the case's closing brace but still ends case 3, so control does
        // not fall into case 1.
        break;
        case 1: {
            TransitRouteLine routeLine = ((TransitRouteLine) ((ClientApplication) getApplicationContext()).lock);
            for (int i = 0; i < routeLine.getAllStep().size(); i++) {
                RouteStep step = new RouteStep(RouteLineActivity.this);
                TransitRouteLine.TransitStep transitStep = routeLine
                        .getAllStep().get(i);
                step.instructions = transitStep.getInstructions();
                steps.add(step);
            }
            TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(routeLine);
            overlay.addToMap();
            overlay.zoomToSpan();
        }
            break;
        case 2: {
            WalkingRouteLine routeLine = ((WalkingRouteLine) ((ClientApplication) getApplicationContext()).lock);
            for (int i = 0; i < routeLine.getAllStep().size(); i++) {
                RouteStep step = new RouteStep(RouteLineActivity.this);
                WalkingRouteLine.WalkingStep walkingStep = routeLine
                        .getAllStep().get(i);
                step.instructions = walkingStep.getInstructions();
                steps.add(step);
            }
            WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(routeLine);
            overlay.addToMap();
            overlay.zoomToSpan();
        }

            break;

        default:
            break;
        }

        // The activity is passed both as owner and as the Context for inflating rows; the step
        // list is set before setAdapter so the first layout already shows every step.
        RouteStepAdapter adapter = new RouteStepAdapter(this,
                RouteLineActivity.this);
        adapter.steps = steps;
        stepList.setAdapter(adapter);
    }

    @AfterViews
    public void init() {
        // Only the view with id dragview starts a drag, so touches elsewhere in the panel reach
        // the list.
        slidingPanel.setDragView(R.id.dragview);
        float density = this.getResources().getDisplayMetrics().density;
        // Converts 52 dp to pixels; at density 2.0 this gives 104, and the cast truncates any
        // fraction.
        int panelHeight = (int) (52 * density);
        slidingPanel.setPanelHeight(panelHeight);
        // Only expand and collapse matter here: the arrow image is swapped to match the panel
        // state, and slide, anchor and hide events are ignored.
        slidingPanel.setPanelSlideListener(new com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelExpanded(View panel) {
                arrowView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.view_route_arrow));
            }

            @Override
            public void onPanelCollapsed(View panel) {
                arrowView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.rrow_pointing_up));
            }

            @Override
            public void onPanelAnchored(View panel) {
            }

            @Override
            public void onPanelHidden(View panel) {
            }

        });
        // Must run before the callback below, since loadRoute draws onto this map.
        baiduMap = mapView.getMap();

        baiduMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                loadRoute();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the base activity's title bar with a back button and a fixed route title.
        showSimpleTitleBarWithBack("查看线路");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map resumes after the activity; in onPause and onDestroy below it is paused and
        // destroyed before the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
