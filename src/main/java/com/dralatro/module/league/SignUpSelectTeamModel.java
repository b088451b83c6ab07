/*
 * Loads the teams a user can sign up for a championship and keeps them in one list that the view
 * side reads through getTeamListData. Progress and outcome are reported through the HttpListener
 * callbacks.
 */
package com.dralatro.module.league;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.model.base.ModelTeamMembers;
import com.code.space.ss.dralatro.model.wrappers.WrappersTeamMembers;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.net.NetRequest;

import java.util.ArrayList;
import java.util.List;

public class SignUpSelectTeamModel implements IModelSignUpSelectTeam {
    private List<ModelTeamMembers> datas;
    public SignUpSelectTeamModel(){
        datas = new ArrayList<>();
    }

    public NewRequest<WrappersTeamMembers> netGetSignUpSelectTeam(final Context context, int championId,final IModelLeaguList.HttpListener listener) {
        // onLoading fires before the request is even built, so the loading state is reported at
        // once.
        listener.onLoading();
        return NetRequest.netGetSignUpSelectTeam(context, championId, new CommonResponseListener<WrappersTeamMembers>() {
            @Override
            protected void handleResponse(WrappersTeamMembers response) {
                // Status 0 counts as data even when the returned list is empty; any other status
                // reports no data and leaves the previous contents in place.
                if(response.getStatus()==0){
                    // The list is cleared and refilled rather than replaced, so the reference
                    // handed out by getTeamListData keeps seeing current data.
                    datas.clear();
                    datas.addAll(response.getData());
                    listener.onHaveData();
                }else{
                    listener.onNoData();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
                listener.onFailed();
            }
        });
    }


    public List<ModelTeamMembers> getTeamListData() {
        return datas;
    }
}
