/*
 * Holds one team's roster as a single list and handles the server calls around it: fetching the
 * team, changing a player's jersey number, and submitting the chosen players for a championship.
 * Before sending, each method calls the listener's onLoading, except a jersey update that changes
 * nothing. The server reply is then mapped to onHaveData, onNoData, onException or onFailed. The
 * jersey update indexes the same list that the fetch filled, so positions mean something only
 * after a successful fetch.
 */
package com.dralatro.module.league;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.net.NetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpSelectPlayerModel implements IModelSignUpSelectPlayer {
    /**
     * getTeamListData returns this same list instance, so callers see every change made here.
     */
    private List<ModelTeamPlayer> datas = new ArrayList<>();

    @Override
    public NewRequest<WrapperTeamAllInfo> netGetSignUpSelectPlayer(Context context, int teamId, final IModelLeaguList.HttpListener listener) {
        NewRequest<WrapperTeamAllInfo> request = null;
        listener.onLoading();
        request = RequestSender.detailTeam(context, teamId, null, new CommonResponseListener<WrapperTeamAllInfo>() {
            @Override
            protected void handleResponse(WrapperTeamAllInfo response) {
                // Only status 0 replaces the list, in the order leader, then admins, then members,
                // so index 0 is the leader. Any other status leaves the previous list untouched.
                if (response.getStatus() == 0) {
                    datas.clear();
                    datas.add(response.getLeader());
                    datas.addAll(response.getAdmins());
                    datas.addAll(response.getMembers());
                    listener.onHaveData();
                } else {
                    listener.onNoData();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String jsonString) {
                listener.onFailed();
            }
        });
        return request;
    }

    @Override
    public List<ModelTeamPlayer> getTeamListData() {
        return datas;
    }

    @Override
    public NewRequest<String> netSetJersey(Context context, final int position, String value, int teamId, final IModelLeaguList.HttpListener listener) {
        // A non-numeric value makes Integer.valueOf throw NumberFormatException before any
        // listener call.
        final int jerNum = Integer.valueOf(value);
        final int userId = datas.get(position).getUsersId();
        // If the player at position already has that number, for example 10 with value "10", null
        // is returned with no request and no listener call.
        if (datas.get(position).getJerseyNumber() == jerNum) {
            return null;
        }
        listener.onLoading();
        return RequestSender.netSetJerseyNumber(context, App.Quickly.getUserId(), userId,
                teamId, jerNum, new CommonResponseListener<String>() {
                    @Override
                    protected void handleResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("status") == 0) {
                                // The local list is updated before onHaveData, so the presenter's
                                // row refresh shows the new number.
                                datas.get(position).setJerseyNumber(jerNum);
                                listener.onHaveData();
                            } else {
                                listener.onException();
                            }
                        } catch (JSONException e) {
                            listener.onException();
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode responseCode, String jsonString) {
                        listener.onFailed();
                    }
                });
    }

    @Override
    public NewRequest<String> netSetSignIn(Context context, int championshipId, int teamId, String userIds, final IModelLeaguList.HttpListener listener) {
        listener.onLoading();
        return NetRequest.netSetSingnIn(context, championshipId, teamId, userIds, new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success is judged by the msg text equalling a fixed literal, not by a status
                    // field. Any other msg goes to onNoData, and a missing msg key throws
                    // JSONException, which is reported as onException.
                    if (jsonObject.getString("msg").equals("报名成功")) {
                        listener.onHaveData();
                    } else {
                        listener.onNoData();
                    }
                } catch (JSONException e) {
                    listener.onException();
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String jsonString) {
                listener.onFailed();
            }
        });
    }
}
