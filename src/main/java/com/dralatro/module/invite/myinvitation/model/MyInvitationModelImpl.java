/*
 * Fetches the invitation list in the constructor and caches it. The callback's onSuccess reports
 * the item count when the reply arrives, and onError passes the server's description. Every getter
 * reads the cached list by index, so positions must be below getItemCount(). Before the reply
 * arrives, the list is empty and the total is 0.
 */
package com.dralatro.module.invite.myinvitation.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.net.NetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's invitations once, when built, and answers the list's questions about them.
 */
public class MyInvitationModelImpl implements MyInvitationModel {
    private final BaseActivity activity;
    private int totalIntegral;
    private List<MyInvitationList.Invitation> datas = new ArrayList<>();

    public MyInvitationModelImpl(BaseActivity activity, final Callback callback) {
        this.activity = activity;
        // The request goes through the activity's addNewRequest. The list is loaded only here, so
        // a reload needs a new instance.
        activity.addNewRequest(NetRequest.getMyInvitationList(activity, new CommonResponseListener<MyInvitationList>() {
            @Override
            protected void handleResponse(MyInvitationList response) {
                totalIntegral = response.getTotalIntegral();
                // Clearing and copying keeps datas the same non-null object, even when the reply
                // has no list.
                datas.clear();
                if (response.getDatas() != null) {
                    datas.addAll(response.getDatas());
                }
                callback.onSuccess(datas.size());
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
                callback.onError(desc);
            }
        }));
    }

    private MyInvitationList.Team team(int position, int index) {
        List<MyInvitationList.Team> teams = datas.get(position).getTeams();
        // Returns null when the invitee has no team list or fewer than index + 1 teams. For
        // example, with two teams, index 2 gives null.
        return teams != null && teams.size() > index ? teams.get(index) : null;
    }

    private String teamName(int position, int index) {
        MyInvitationList.Team team = team(position, index);
        return team == null ? null : team.getTeamName();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getTotalIntegral() {
        return totalIntegral;
    }

    @Override
    public String getPhoneNumber(int position) {
        return datas.get(position).getTelphone();
    }

    @Override
    public String getPlayerName(int position) {
        return datas.get(position).getInvitedName();
    }

    @Override
    public int getIntegral(int position) {
        return datas.get(position).getIntegral();
    }

    @Override
    public String getTeamName0(int position) {
        return teamName(position, 0);
    }

    @Override
    public String getTeamName1(int position) {
        return teamName(position, 1);
    }

    @Override
    public String getTeamName2(int position) {
        return teamName(position, 2);
    }

    @Override
    public int getTeamMemberCount(int position, int team) {
        MyInvitationList.Team t = team(position, team);
        // A missing team counts as 0 members.
        return t == null ? 0 : t.getMemberCount();
    }

    @Override
    public int getRegisterState(int position) {
        return datas.get(position).getRegisterState();
    }

    @Override
    public boolean isInvitedAwarded(int position) {
        return datas.get(position).getIsAwarded() == 1;
    }

    /** The page that awards the integral of the invitations not awarded yet. */
    @Override
    public String getiWantReceiveAwardUrl() {
        // Collects the ids of the invitations not yet awarded, in list order, joined as "12,15".
        // When every invitation is awarded, the id string is empty.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (!isInvitedAwarded(i)) {
                ids.add(String.valueOf(datas.get(i).getInvitationId()));
            }
        }
        // The total integral is passed as-is, whether or not some invitations were already
        // awarded.
        return NetRequest.getiWantReceiveAwardUrl(activity, totalIntegral, TextUtils.join(",", ids));
    }

    public interface Callback {
        void onSuccess(int itemCount);

        void onError(String msg);
    }
}
