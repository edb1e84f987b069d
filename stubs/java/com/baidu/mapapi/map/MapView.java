// Stand-in for the Baidu map SDK (not served): the map widget, a plain view that draws nothing and
// holds the BaiduMap the screens work with.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** A map torn down before it finished loading never reports loaded. */
    public void onDestroy() {
        map.destroy();
    }
}
