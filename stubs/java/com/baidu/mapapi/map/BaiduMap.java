// Stand-in for the Baidu map SDK (not served): the map a MapView holds. It keeps its overlays and its
// status (centre, zoom), reports loaded on the main looper after it is made, and tells the status
// listener when the status is moved.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status = new MapStatus(new LatLng(39.9096, 116.3972), 12f);
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusListener;

    private final Runnable loaded = new Runnable() {
        @Override
        public void run() {
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    };

    BaiduMap() {
        handler.post(loaded);
    }

    void destroy() {
        handler.removeCallbacks(loaded);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** Nothing is drawn, so no marker is ever tapped. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Moves at once (nothing is drawn), telling the status listener as a real move would. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
        }
        status = new MapStatus(update.target, update.zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** What the map shows now, for those who look at it. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }
}
