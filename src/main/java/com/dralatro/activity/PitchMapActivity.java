/*
 * Shows the route from the user's current position to a pitch on a Baidu map and lets the user
 * hand off to an installed external map app. onCreate binds views and creates the route search,
 * reads the destination from the intent, then asks for a location fix. The fix callback stores the
 * start point, starts a walking search and builds the destination popup. Tapping walk, transit or
 * drive deselects the previous mode, clears the map and starts a new search. Its result arrives in
 * the matching onGet*RouteResult callback, which draws the first route line and writes its
 * duration.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.utils.LocationUtil;
import com.dralatro.utils.MapUtils;

import java.util.ArrayList;

public class PitchMapActivity extends Activity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, View.OnClickListener {


    /**
     * Overlay of the most recently drawn route; each successful result callback replaces it.
     */
    OverlayManager routeOverlay = null;


    MapView mMapView = null;	// 地图View
    BaiduMap mBaidumap = null;
    // 搜索相关


    RoutePlanSearch mSearch = null;    // 搜索模块


    private ImageView walk, transit, drive;

    /**
     * The start fields stay 0 until the location callback runs; the end fields come from the
     * intent extras "lat" and "lon" and default to 0.
     */
    private double endLat, endLng, startLat, startLng;
    private String city, addrStr, pitchAddress, pitchName;
    private TextView walk_text, transit_text, drive_text;
    private View pop;
    /**
     * The PlanNode fields wrap these points for the route search; stNode is null until the first
     * location fix, so mode buttons tapped before then start no search.
     */
    private LatLng enLatLng, stLatLng;
    /**
     * Its tag holds the ImageView of the selected travel mode, so onClick can deselect it before
     * the new mode is selected.
     */
    private View parent;
    private PlanNode enNode, stNode;
    private TextView pup_pitch, pup_address;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_pitch_map);
        // init must run first because it creates mSearch and binds the views that the location
        // callback later uses.
        init();
        Intent intent = getIntent();
        endLat = intent.getDoubleExtra("lat", 0);
        endLng = intent.getDoubleExtra("lon", 0);
        intent.getStringExtra("");
        pitchAddress = intent.getStringExtra("pitchAddress");
        pitchName = intent.getStringExtra("pitchName");
        enLatLng = new LatLng(endLat, endLng);
        enNode = PlanNode.withLocation(enLatLng);
        getLocation();
    }

    /**
     * These display names are index-aligned with mapAppPackName: entry i here names the app whose
     * package is entry i there, and startMapApp matches on these exact strings.
     */
    private String[] mapAppName = {"百度地图", "谷歌地图", "高德地图"};

    private String[] mapAppPackName = {"com.baidu.BaiduMap", "com.google.android.apps.maps", "com.autonavi.minimap"};

    /**
     * Returns false for a null or empty name; otherwise it asks the PackageManager for the
     * application info and treats NameNotFoundException as not installed.
     */
    public static boolean checkAPP(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(
                    packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The callback fills city, address and start coordinates, then starts the default walking
     * search, marks walk as selected and builds the popup.
     */
    private void getLocation() {
        LocationUtil.getGps(this, new LocationUtil.OnLocationCallBack() {
            @Override
            public void onLocation(BDLocation location, String currentAddress) {
                city = location.getCity();
                addrStr = location.getAddrStr();
                startLat = location.getLatitude();
                startLng = location.getLongitude();
                stLatLng = new LatLng(startLat, startLng);
                stNode = PlanNode.withLocation(stLatLng);
                if (stNode != null || enNode != null) {
                    mSearch.walkingSearch((new WalkingRoutePlanOption())
                            .from(stNode).to(enNode));
                }
                // Walk is recorded as the parent's tag so that the first mode-button tap deselects
                // it.
                walk.setSelected(true);
                parent.setTag(walk);
                initPop();
            }
        });
    }

    /**
     * Keeps only the display names whose package is installed, in array order; for example, if
     * only the second and third packages exist, the result holds entries 1 and 2 of mapAppName.
     */
    private String[] getInstallMapApp(String[] mapApp) {
        ArrayList<String> array = new ArrayList<String>();
        for (int i = 0; i < mapApp.length; i++) {
            if (checkAPP(getApplicationContext(), mapApp[i])) {
                array.add(mapAppName[i]);
            }
        }
        return array.toArray(new String[array.size()]);
    }

    /**
     * With no listed app installed it only shows a toast; otherwise the tapped item is passed on
     * by its index into the filtered array, not into mapAppName.
     */
    private void showListDialog() {
        String[] installMapApp = getInstallMapApp(mapAppPackName);
        if (installMapApp.length == 0) {
            ToastUtils.showToast(getApplicationContext(), "您还没有安装任何地图应用哦！");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(PitchMapActivity.this);
        builder.setTitle("请选择应用");
        builder.setItems(installMapApp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startMapApp(installMapApp, which);
            }
        });
        builder.show();
    }


    /**
     * Each case hands the stored start and end coordinates to MapUtils. The first case also passes
     * the city and "walking", the second passes the current and pitch addresses, and the third
     * passes mode "w".
     */
    private void startMapApp(String[] mapname, int which) {
        switch (mapname[which]) {
            case "百度地图":
                MapUtils.baiduRoute(PitchMapActivity.this, startLat, startLng, endLat, endLng, city, "walking", "寻球");
                break;
            case "高德地图":
                MapUtils.gaodeMapRoute(PitchMapActivity.this, startLat, startLng, endLat, endLng, addrStr, pitchAddress, 1);
                break;
            case "谷歌地图":
                MapUtils.googleMapRoute(PitchMapActivity.this, startLat, startLng, endLat, endLng, "w");
                break;
        }
    }


    /**
     * @param time 传入的是秒(s)
     * @return 分钟或小时的文本
     */
    private String getDate(int time) {
        String l;
        // Under one hour the seconds become whole minutes, otherwise whole hours, both by integer
        // division: 1500 gives "25分钟", 3599 gives "59分钟", and 5400 gives "1小时" because the
        // remainder is dropped.
        if (time < 3600) {
            l = time / 60 + "分钟";
        } else {
            l = time / 60 / 60 + "小时";
        }
        return l;
    }


    /**
     * Wires the back button and the three mode buttons to this activity's onClick, then takes the
     * map controller, hides the zoom controls and registers this activity as the route-result
     * listener.
     */
    private void init() {
        findViewById(R.id.pitch_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        parent = findViewById(R.id.pitch_parent);
        mMapView = (MapView) findViewById(R.id.map);
        walk_text = (TextView) findViewById(R.id.walk_text);
        transit_text = (TextView) findViewById(R.id.transit_text);
        drive_text = (TextView) findViewById(R.id.drive_text);

        walk = (ImageView) findViewById(R.id.walk);
        transit = (ImageView) findViewById(R.id.transit);
        drive = (ImageView) findViewById(R.id.drive);

        findViewById(R.id.walk_route).setOnClickListener(this);
        findViewById(R.id.transit_route).setOnClickListener(this);
        findViewById(R.id.drive_route).setOnClickListener(this);

        //获取地图控制器引用
        mBaidumap = mMapView.getMap();
        mMapView.showZoomControls(false);
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);

    }

    /**
     * Inflates the popup with the pitch name and address and attaches it to the MapView in map
     * mode at the destination, with a yOffset of -10. It starts hidden; successful route results
     * show it and failed ones hide it again.
     */
    private void initPop() {
        //添加一个布局
        pop = View.inflate(getApplicationContext(), R.layout.pitch_pop, null);


        pop.findViewById(R.id.map_navigation).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showListDialog();
                    }
                }
        );


        pup_pitch = (TextView) pop.findViewById(R.id.pup_pitch);
        pup_pitch.setText(pitchName);

        pup_address = (TextView) pop.findViewById(R.id.pup_address);
        pup_address.setText(pitchAddress);
        MapViewLayoutParams params = (new MapViewLayoutParams.Builder()).layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(enLatLng).yOffset(-10).width(ViewGroup.LayoutParams.WRAP_CONTENT).height(ViewGroup.LayoutParams.WRAP_CONTENT).build();
        pop.setVisibility(View.GONE);
        mMapView.addView(pop, params);

    }


    @Override
    public void onClick(View v) {
        // Clears the previously chosen mode icon before the branch selects the new one.
        View lastSelected = (View) parent.getTag();
        if (lastSelected != null) {
            lastSelected.setSelected(false);
        }
        switch (v.getId()) {
            case R.id.drive_route:
                DrivingRouteSearch();
                break;
            case R.id.transit_route:
                TransitRoiteSearch();
                break;

            case R.id.walk_route:
                WalkRouteSearch();
                break;
        }

    }

    /**
     * Each of the three search methods selects its icon, records it as the tag and clears all
     * overlays. It then searches only when both nodes exist; the transit search also needs the
     * city, because its option is scoped to a city.
     */
    private void DrivingRouteSearch() {
        drive.setSelected(true);
        parent.setTag(drive);
        mBaidumap.clear();
        if (stNode != null && enNode != null)
            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
                    .to(enNode));
    }

    private void TransitRoiteSearch() {
        transit.setSelected(true);
        parent.setTag(transit);
        mBaidumap.clear();
        if (stNode != null && city != null && enNode != null)
            mSearch.transitSearch((new TransitRoutePlanOption())
                    .from(stNode).city(city).to(enNode));
    }

    private void WalkRouteSearch() {
        walk.setSelected(true);
        parent.setTag(walk);
        mBaidumap.clear();
        if (stNode != null && enNode != null) {
            mSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(stNode).to(enNode));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onGetBikingRouteResult(BikingRouteResult arg0) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // A null or failed result shows a toast, writes the "none" label and hides the popup.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast(this, "抱歉，未找到结果,试试公交吧~");
            pop.setVisibility(View.GONE);
            walk_text.setText("暂无");
        }
        // Null and ambiguous-address results stop here; other error codes pass this check, but the
        // next check draws nothing for them.
        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaidumap);
            pop.setVisibility(View.VISIBLE);
            mBaidumap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            // Only the first route line is drawn and timed; the overlay also serves as the
            // marker-click listener.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            WalkingRouteLine i = result.getRouteLines().get(0);
            walk_text.setText(getDate(i.getDuration()));
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        // Same flow as the walking handler, applied to transit results and transit_text.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            transit_text.setText("暂无");
            pop.setVisibility(View.GONE);
            ToastUtils.showToast(this, "抱歉，未找到结果");
        }
        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            TransitRouteOverlay overlay = new TransitRouteOverlay(mBaidumap);
            pop.setVisibility(View.VISIBLE);
            mBaidumap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            transit_text.setText(getDate(result.getRouteLines().get(0).getDuration()));
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Same flow as the walking handler, applied to driving results and drive_text.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast(this, "抱歉，未找到结果");
            drive_text.setText("暂无");
            pop.setVisibility(View.GONE);
        }
        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaidumap);
            routeOverlay = overlay;
            pop.setVisibility(View.VISIBLE);
            mBaidumap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            drive_text.setText(getDate(result.getRouteLines().get(0).getDuration()));
        }
    }


    @Override
    public void onMapClick(LatLng point) {
        // A tap anywhere on the map hides any open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI taps unhandled.
        return false;
    }

    /**
     * The MapView must receive pause, resume and destroy along with the activity; onDestroy also
     * releases the route search before the map.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
