// Stand-in for Baidu map's (com.baidu.mapapi.search.route) WalkingRouteLine.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine extends RouteLine {
    public WalkingRouteLine(int duration, int distance) {
        super(duration, distance);
    }
}
