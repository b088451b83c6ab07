// Stand-in for Baidu map's (com.baidu.mapapi.search.route) RoutePlanSearch: there is no route service here, so every search answers RESULT_NOT_FOUND on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    private boolean answer(Runnable r) {
        if (listener == null) return false;
        main.post(r);
        return true;
    }

    /**
     * The option is never read, so its from and to points make no difference to the answer here,
     * unlike Baidu's route service.
     */
    public boolean walkingSearch(WalkingRoutePlanOption option) {
        return answer(new Runnable() {
            public void run() {
                if (listener != null) listener.onGetWalkingRouteResult(new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
            }
        });
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        return answer(new Runnable() {
            public void run() {
                if (listener != null) listener.onGetTransitRouteResult(new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
            }
        });
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        return answer(new Runnable() {
            public void run() {
                if (listener != null) listener.onGetDrivingRouteResult(new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
