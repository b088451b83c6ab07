// Stand-in for Baidu map's (com.baidu.mapapi.search.route) TransitRouteResult.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {
    private final List<TransitRouteLine> lines = new ArrayList<>();

    public TransitRouteResult(ERRORNO error) {
        super(error);
    }

    public List<TransitRouteLine> getRouteLines() {
        // Nothing in these stubs adds to this list, so it stays empty.
        return lines;
    }
}
