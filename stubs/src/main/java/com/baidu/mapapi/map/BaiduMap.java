// Stand-in for Baidu map's (com.baidu.mapapi.map) BaiduMap: keeps the markers added to it (no map engine draws them).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    /**
     * This is only stored; no tap reaches it here, while Baidu's map calls it when a marker is
     * tapped.
     */
    private OnMarkerClickListener markerClickListener;

    public Marker addMarker(LatLng position) {
        Marker m = new Marker(position);
        markers.add(m);
        return m;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void clear() {
        markers.clear();
    }

    public void hideInfoWindow() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }
}
