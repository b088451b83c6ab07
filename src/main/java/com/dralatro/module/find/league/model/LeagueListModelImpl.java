/*
 * Builds GET requests for league search and for filtered league lists from string parameter maps.
 * Each request goes to a VolleyModelProxy under its own tag with the add flag true. Responses are
 * adapted to HttpCallBack: success passes code 0 with the WrappersChampionship, and any error
 * reaches the listener only as onError(0). The class implements VolleyModel itself, so callers can
 * cancel a pending search or list by tag.
 */
package com.dralatro.module.find.league.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.wrappers.WrappersChampionship;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.mvp.model.VolleyModel;
import com.dralatro.mvp.model.VolleyModelProxy;
import com.dralatro.net.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class LeagueListModelImpl implements LeagueListModel, VolleyModel {

    /**
     * A search and a list request are stored under different tags.
     */
    public static final int  CANCEL_TAG_SEARCH = 1;
    public static final int CANCEL_TAG_LIST = 2;

    private VolleyModel volleyModel;

    private Context mContext;

    public LeagueListModelImpl(Context context){
        this.mContext = context;
        this.volleyModel = new VolleyModelProxy(context);
    }

    @Override
    public void search(String key, int start, int count, final HttpCallBack<WrappersChampionship> listener) {
        String url = "apis/search/allChampionship";
        // start and count are sent as decimal strings: search("cup", 20, 10, l) sends keyword=cup,
        // start=20 and count=10.
        Map<String, String> getParam = new HashMap<>();
        getParam.put("keyword", key);
        getParam.put("start", String.valueOf(start));
        getParam.put("count", String.valueOf(count));
        // login_user_id=0 is added only when getUserId() returns -1; for any other id the
        // parameter is left out.
        if(App.Quickly.getUserId()==-1)
            getParam.put("login_user_id", String.valueOf(0));
        NewRequest<WrappersChampionship> request = NewRequest.getRequest(mContext, url, new CommonResponseListener<WrappersChampionship>() {
            @Override
            protected void handleResponse(WrappersChampionship response) {
                listener.onSuccess(0,response);
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String msg) {
                listener.onError(0);
            }
        }, WrappersChampionship.class, getParam);
        putRequest(CANCEL_TAG_SEARCH,request,true);
    }

    @Override
    public void listLeague(int location, int start, int count, final HttpCallBack<WrappersChampionship> listener) {
        String url  = "apis/championship/getChampionshipsByFilter";
        Map<String, String> getParam = new HashMap<>();
        getParam.put("start", String.valueOf(start));
        getParam.put("count", String.valueOf(count));
        // The location argument is sent unchanged as the filter parameter: location 2 sends
        // filter=2.
        getParam.put("filter", String.valueOf(location));
        if(App.Quickly.getUserId()==-1)
            getParam.put("login_user_id", String.valueOf(0));
        NewRequest<WrappersChampionship> request  = NewRequest.getRequest(mContext, url, new CommonResponseListener<WrappersChampionship>() {
            @Override
            protected void handleResponse(WrappersChampionship response) {
                listener.onSuccess(0,response);
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String msg) {
                listener.onError(0);
            }
        }, WrappersChampionship.class, getParam);
        putRequest(CANCEL_TAG_LIST,request,true);
    }

    @Override
    public void putRequest(int tag, NewRequest request, boolean add) {
        this.volleyModel.putRequest(tag,request,add);
    }

    @Override
    public void cancel(int tag) {
        this.volleyModel.cancel(tag);
    }
}
