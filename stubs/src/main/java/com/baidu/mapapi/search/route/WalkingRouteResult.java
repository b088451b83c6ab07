// Stand-in for Baidu map's (com.baidu.mapapi.search.route) WalkingRouteResult.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> lines = new ArrayList<>();

    public WalkingRouteResult(ERRORNO error) {
        super(error);
    }

    public List<WalkingRouteLine> getRouteLines() {
        // Nothing in these stubs adds to this list, so it stays empty.
        return lines;
    }
}
