// Stand-in for the Baidu map overlay helpers (demo code never served): puts a set of overlays on a
// BaiduMap, takes them off again, and moves the map so that all its markers are in view.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    @Override
    public abstract boolean onMarkerClick(Marker marker);

    public void addToMap() {
        removeFromMap();
        for (OverlayOptions options : getOverlayOptions()) {
            overlays.add(baiduMap.addOverlay(options));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /** Centres the map on the markers' bounds, at the closest zoom level that shows them all. */
    public void zoomToSpan() {
        double south = 90, north = -90, west = 180, east = -180;
        boolean any = false;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
                LatLng p = ((Marker) overlay).getPosition();
                south = Math.min(south, p.latitude);
                north = Math.max(north, p.latitude);
                west = Math.min(west, p.longitude);
                east = Math.max(east, p.longitude);
                any = true;
            }
        }
        if (!any) {
            return;
        }
        // each zoom level halves the degrees a map shows; level 3 shows about the whole world
        double span = Math.max(north - south, east - west);
        float zoom = span <= 0 ? 19f
                : (float) Math.max(3, Math.min(19, Math.floor(Math.log(360 / span) / Math.log(2))));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
                new LatLng((south + north) / 2, (west + east) / 2), zoom));
    }
}
