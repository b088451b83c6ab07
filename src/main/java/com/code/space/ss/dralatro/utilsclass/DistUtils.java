package com.code.space.ss.dralatro.utilsclass;

/**
 * Distances between two places given by longitude and latitude.
 */
public class DistUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * The great-circle distance in metres between (lon1, lat1) and (lon2, lat2).
     */
    public static double GetDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
