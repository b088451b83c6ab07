/*
 * Requests one location fix from a com.baidu.location LocationClient and reports it through
 * OnLocationCallBack. getGps builds a fresh client on each call, asks for bd09ll coordinates with
 * GPS on, and starts it. The listener stops that client after its first result, so each call
 * yields at most one callback.
 */
package com.dralatro.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtil {

    private LocationUtil() {
    }

    public static void getGps(Context context, final OnLocationCallBack callBack) {
        final LocationClient mLocationClient = new LocationClient(context);
        BDLocationListener mBdListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                int errorCode = bdLocation.getLocType();
                if(callBack!=null) {
                    // Any location type other than these three codes counts as success and passes
                    // the BDLocation on. Those three codes pass a null location instead, so
                    // callers must null-check it.
                    if (errorCode != 167 && errorCode != 63 && errorCode != 62) {
                        callBack.onLocation(bdLocation, "定位成功");
                        mLocationClient.stop();
                    } else {
                        callBack.onLocation(null, "定位失败");
                        mLocationClient.stop();
                    }
                }else {
                    mLocationClient.stop();
                }
            }
        };
        mLocationClient.registerLocationListener(mBdListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        option.setIsNeedAddress(true);
        mLocationClient.start();
    }

    public interface OnLocationCallBack {
        void onLocation(BDLocation location, String desc);
    }
}
