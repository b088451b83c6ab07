// Stand-in for Baidu map's (com.baidu.mapapi.search.route) TransitRouteLine.
package com.baidu.mapapi.search.route;

public class TransitRouteLine extends RouteLine {
    public TransitRouteLine(int duration, int distance) {
        super(duration, distance);
    }
}
