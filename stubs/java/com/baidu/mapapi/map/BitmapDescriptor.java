// Stand-in for the Baidu map SDK (not served): a marker icon. Nothing is drawn, so it holds no bitmap.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }

    public void recycle() {
    }
}
