// Stand-in for Baidu map's sample overlay helpers (com.baidu.mapapi.overlayutil) OverlayManager: puts a route's points on a map.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap map;
    private final List<Marker> shown = new ArrayList<>();

    public OverlayManager(BaiduMap map) {
        this.map = map;
    }

    /** The points this overlay draws. */
    public abstract List<LatLng> getPoints();

    public final void addToMap() {
        removeFromMap();
        for (LatLng p : getPoints()) shown.add(map.addMarker(p));
    }

    public final void removeFromMap() {
        map.getMarkers().removeAll(shown);
        shown.clear();
    }

    public void zoomToSpan() {
    }

    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
