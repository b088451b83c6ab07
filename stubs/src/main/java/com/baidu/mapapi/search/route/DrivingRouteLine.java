// Stand-in for Baidu map's (com.baidu.mapapi.search.route) DrivingRouteLine.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine extends RouteLine {
    public DrivingRouteLine(int duration, int distance) {
        super(duration, distance);
    }
}
