// Stand-in for the Baidu search SDK (not served): a route-planning service. It answers each search
// with one straight route from start to end (length by the haversine formula, time by a speed per
// way of travel, one step), or RESULT_NOT_FOUND when an end is missing or both ends are the same
// point; the answer reaches the listener on the main looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class RoutePlanSearch {
    /** Speeds in metres per second. */
    private static final double WALKING_SPEED = 1.2;
    private static final double TRANSIT_SPEED = 5.5;
    private static final double DRIVING_SPEED = 8.3;
    private static final double EARTH_RADIUS = 6371000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Ends the search: answers still on their way reach no listener. */
    public void destroy() {
        listener = null;
    }

    /**
     * Unlike the Baidu SDK, nothing goes to a route service. The result is worked out on the
     * calling thread and only its delivery is posted, so the listener hears nothing until the main
     * looper runs.
     */
    public void walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result;
        if (isRoute(option.from, option.to)) {
            LatLng from = option.from.location, to = option.to.location;
            int distance = distance(from, to);
            result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                    new WalkingRouteLine("步行路线", distance, (int) (distance / WALKING_SPEED), from, to,
                            Collections.singletonList(new WalkingRouteLine.WalkingStep(
                                    "步行" + distance + "米到达终点")))));
        } else {
            result = new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
    }

    public void transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result;
        if (isRoute(option.from, option.to)) {
            LatLng from = option.from.location, to = option.to.location;
            int distance = distance(from, to);
            result = new TransitRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                    new TransitRouteLine("公交路线", distance, (int) (distance / TRANSIT_SPEED), from, to,
                            Collections.singletonList(new TransitRouteLine.TransitStep(
                                    "乘车" + distance + "米到达终点")))));
        } else {
            result = new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result;
        if (isRoute(option.from, option.to)) {
            LatLng from = option.from.location, to = option.to.location;
            int distance = distance(from, to);
            result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                    new DrivingRouteLine("驾车路线", distance, (int) (distance / DRIVING_SPEED), from, to,
                            Collections.singletonList(new DrivingRouteLine.DrivingStep(
                                    "驾车" + distance + "米到达终点")))));
        } else {
            result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
    }

    private static boolean isRoute(PlanNode from, PlanNode to) {
        if (from == null || to == null || from.location == null || to.location == null) {
            return false;
        }
        return from.location.latitude != to.location.latitude
                || from.location.longitude != to.location.longitude;
    }

    /** Great-circle distance in whole metres. */
    private static int distance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(a)));
    }
}
