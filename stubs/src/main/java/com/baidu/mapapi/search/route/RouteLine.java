// Stand-in for Baidu map's (com.baidu.mapapi.search) RouteLine: one route with its time (s) and length (m).
package com.baidu.mapapi.search.route;

public class RouteLine {
    private final int duration;
    private final int distance;

    public RouteLine(int duration, int distance) {
        this.duration = duration;
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getDistance() {
        return distance;
    }
}
