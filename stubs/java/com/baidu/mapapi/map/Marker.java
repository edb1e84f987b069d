// Stand-in for the Baidu map SDK (not served): a marker the map holds at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;

    Marker(BaiduMap map, LatLng position) {
        super(map);
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
