/*
 * Opens a route in an external map app by building a URI and starting an activity with it.
 * baiduRoute assembles an intent: URI from the private string pieces and sends it through
 * startActivity, which parses it and adds FLAG_ACTIVITY_NEW_TASK. googleMapRoute opens a web URL
 * with ACTION_VIEW. gaodeMapRoute pins its intent to one app package.
 */
package com.dralatro.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

public class MapUtils {

    public static void baiduRoute(Context context, double originLat, double originLng,
                             double destLat, double destLng, String destinationName,
                             String mode, String src) {
        StringBuilder sb = new StringBuilder(ROUTE_URI_FIRST).append(originLat).append(",").append(originLng)
                .append(DESTINATION).append(destLat).append(",").append(destLng)
                .append(MODE).append(mode)
                .append(REGION).append(destinationName)
                .append(SRC).append(src).append(URI_END);

        startActivity(context, sb.toString());
    }

    public static void googleMapRoute(Context context, double originLat, double originLng,
                                 double destLat, double destLng, String mode) {
        StringBuilder uriBuilder = new StringBuilder("http://maps.google.com/maps?");
        uriBuilder.append("saddr=").append(originLat).append(",").append(originLng);
        uriBuilder.append("&daddr=").append(destLat).append(",").append(destLng);
        uriBuilder.append("&dirflg=").append(mode);
        // Unlike baiduRoute, no NEW_TASK flag is added here, so the context should be an Activity.
        // If no app handles the URL, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriBuilder.toString())));
    }

    /**
     * @param t 算路类型
     */
    public static void gaodeMapRoute(Context context, double startLat, double startLon, double endLat, double endLon, String sName, String dName, int t) {
        // t is passed through unchanged, dev and m are fixed at 0, and sName and dName are
        // concatenated exactly as given.
        String uri = "androidamap://route?sourceApplication=示例应用&slat=" + startLat + "&slon=" + startLon + "&sname=" + sName +
                "&dlat=" + endLat + "&dlon=" + endLon + "&dname=" + dName +
                "&dev=0&m=0&t=" + t;
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        // Because the intent is pinned to one package, startActivity throws
        // ActivityNotFoundException to the caller when that app is not installed.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * Intent.getIntent parses the #Intent fragment into scheme and package. A malformed URI only
     * prints a stack trace, and nothing is launched.
     */
    private static void startActivity(Context context, String uri) {
        try {
            Intent intent = Intent.getIntent(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private static final String ROUTE_URI_FIRST = "intent://map/direction?origin=";

    private static final String DESTINATION = "&destination=";

    private static final String COORD_TYPE = "&coord_type=";

    private static final String MODE = "&mode=";

    private static final String REGION = "&region=";

    private static final String SRC = "&src=";

    private static final String URI_END = "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

    /**
     * These are the values for googleMapRoute's mode argument, sent as the dirflg parameter.
     */
    public static class GoogleMapRotueMode {
        public static final String DIRFLG_DRIVING = "d";
        public static final String DIRFLG_TRANSIT = "r";
        public static final String DIRFLG_BIKE = "b";
        public static final String DIRFLG_WALKING = "w";
    }

    public static class BaiduRouteMode {
        public static final String DRIVING = "driving";
        public static final String TRANSIT = "transit";
        public static final String WALKING = "walking";
    }

    public static class CoordType {
        public static final String GCJ02 = "gcj02";
        public static final String BD09LL = "bd09ll";
        public static final String WGS84 = "wgs84";
    }
}
