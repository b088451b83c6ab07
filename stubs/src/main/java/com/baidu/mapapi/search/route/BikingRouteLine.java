// Stand-in for Baidu map's (com.baidu.mapapi.search.route) BikingRouteLine.
package com.baidu.mapapi.search.route;

public class BikingRouteLine extends RouteLine {
    public BikingRouteLine(int duration, int distance) {
        super(duration, distance);
    }
}
