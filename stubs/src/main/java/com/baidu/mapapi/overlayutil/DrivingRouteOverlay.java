// Stand-in for Baidu map's sample overlay helpers (com.baidu.mapapi.overlayutil) DrivingRouteOverlay.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine line;

    public DrivingRouteOverlay(BaiduMap map) {
        super(map);
    }

    public void setData(DrivingRouteLine line) {
        this.line = line;
    }

    @Override
    public List<LatLng> getPoints() {
        // This is always empty here, so addToMap draws no route, unlike Baidu's overlay.
        return new ArrayList<>();
    }
}
