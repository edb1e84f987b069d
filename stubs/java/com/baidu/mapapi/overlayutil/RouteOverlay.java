// Stand-in for the Baidu map overlay helpers (demo code never served): what the three route overlays
// share; a route shows as markers at its start and its end.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.RouteLine;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay<L extends RouteLine<?>> extends OverlayManager {
    private L routeLine;

    RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(L routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        // Unlike the overlayutil sample classes, no route polyline is drawn.
        if (routeLine != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting()));
            options.add(new MarkerOptions().position(routeLine.getTerminal()));
        }
        return options;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
