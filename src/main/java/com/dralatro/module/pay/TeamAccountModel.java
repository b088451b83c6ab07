/*
 * Requests the team account list for the main team from App.Quickly and queues it with
 * App.addRequest, reporting to the given listener. Unlike the personal model, it does not depend
 * on the current activity.
 */
package com.dralatro.module.pay;

import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.module.pay.bean.TeamAccountListBean;
import com.dralatro.net.NetRequest;

class TeamAccountModel implements TeamAccountContract.Model<TeamAccountListBean> {

    @Override
    public void getData(CommonResponseListener<TeamAccountListBean> l) {
        NewRequest<TeamAccountListBean> teamAccountList = NetRequest.getTeamAccountList(App.getAppContext(),
                App.Quickly.getMainTeamId(), l);
        App.addRequest(teamAccountList);
    }
}
