/*
 * Loads a team's medal groups over the network and exposes them by position. The constructor
 * queues the list request with itself as the response listener. A status-1 reply is split into
 * three groups, taken from getMatchMedals, getTeamMedals and getPopuMedals in that order. Any
 * other status, or a network error, reports onError through the supplied CallBack. Detail lookups
 * go out as separate requests to a caller-supplied listener.
 */
package com.dralatro.module.medal.model;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.CallBack;
import com.dralatro.module.medal.bean.MedalDetail;
import com.dralatro.module.medal.bean.MedalList;
import com.dralatro.module.medal.bean.Medals;
import com.dralatro.net.NetRequest;

import java.util.ArrayList;

public class MedalListModelImpl extends CommonResponseListener<MedalList> implements MedalListModel{

    public final BaseActivity activity;
    public final CallBack callBack;

    /**
     * Null until a status-1 response arrives, so get and getCount may only be called after that
     * point.
     */
    private ArrayList<Medals> medals;

    public MedalListModelImpl(BaseActivity activity, CallBack callBack, int teamId) {
        this.callBack = callBack;
        this.activity = activity;
        activity.addNewRequest(NetRequest.getMedalList(activity,
                teamId, this));
    }

    @Override
    public Medals get(int position) {
        return medals.get(position);
    }

    @Override
    public int getCount() {
        return medals.size();
    }

    @Override
    public void getMedalDetail(int medalId, int lit, CommonResponseListener<MedalDetail> listener) {
        // Uses the main team id from App.Quickly, not the team id given to the constructor.
        activity.addNewRequest(NetRequest.getMedalDetail(activity,
                App.Quickly.getMainTeamId(), medalId, lit, listener));
    }

    @Override
    protected void handleResponse(MedalList response) {
        if (response.getStatus() == 1) {
            callBack.onSuccess(response.getStatus());
            medals = new ArrayList<>();
            medals.add(response.getMatchMedals());
            medals.add(response.getTeamMedals());
            medals.add(response.getPopuMedals());
        } else {
            callBack.onError();
        }
    }

    @Override
    protected void handleErr(VolleyError error, NetResponseCode responseCode, String errorMsg) {
        callBack.onError();
    }
}
