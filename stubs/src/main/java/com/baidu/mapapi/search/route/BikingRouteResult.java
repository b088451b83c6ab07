// Stand-in for Baidu map's (com.baidu.mapapi.search.route) BikingRouteResult.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> lines = new ArrayList<>();

    public BikingRouteResult(ERRORNO error) {
        super(error);
    }

    public List<BikingRouteLine> getRouteLines() {
        // Nothing in these stubs adds to this list, so it stays empty.
        return lines;
    }
}
