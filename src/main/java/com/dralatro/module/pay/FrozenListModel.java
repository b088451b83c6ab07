/*
 * Fetches frozen-amount data from one of two sources and delivers results to the caller as a
 * FrozenListBean. For the team type it sends a request for the main team straight to the caller's
 * listener. For the player type it loads the personal account data and converts it. The conversion
 * keeps the status and message, copies only deposits with user state 0 into items, and then
 * forwards the result, or the network error, to the same listener.
 */
package com.dralatro.module.pay;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.module.pay.bean.FrozenListBean;
import com.dralatro.module.pay.bean.PersonAccountListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class FrozenListModel implements FrozenListContract.Model<FrozenListBean> {


    private final int mType;

    FrozenListModel(int type) {
        mType = type;
    }

    @Override
    public void getData(final CommonResponseListener<FrozenListBean> listener) {
        if (mType == FrozenListContract.TYPE_TEAM) {
            Map<String, String> params = new HashMap<>();
            params.put("teamId", String.valueOf(App.Quickly.getMainTeamId()));
            NewRequest request = NewRequest.getRequest(App.getAppContext(),
                    "apis/team/frozenDetails", listener, FrozenListBean.class, params);
            VolleyUtil.getRequestQueue(App.getAppContext()).add(request);
            // Besides joining the Volley queue, the request is also registered through
            // App.addRequest.
            App.addRequest(request);
        } else {
            PersonAccountModel model = new PersonAccountModel();
            model.getData(new CommonResponseListener<PersonAccountListBean>() {
                @Override
                protected void handleResponse(PersonAccountListBean response) {
                    // Builds the result by hand so the presenter sees the same bean type for both
                    // sources.
                    FrozenListBean playerResult = new FrozenListBean();
                    playerResult.setMsg(response.getMsg());
                    playerResult.setStatus(response.getStatus());

                    ArrayList<FrozenListBean.Item> items = new ArrayList<>();
                    // The empty list is attached before filling, so a reply with no qualifying
                    // deposits still yields an empty, non-null list.
                    playerResult.setDatas(items);
                    ArrayList<PersonAccountListBean.ItemBean> itemList = response.getData().getDeposits();
                    if (itemList != null && !itemList.isEmpty()) {
                        for (int i = 0; i < itemList.size(); i ++) {
                            PersonAccountListBean.ItemBean bean = itemList.get(i);
                            // only deposits whose user state is 0 are listed as frozen
                            if (bean.getUserState() != 0) {
                                continue;
                            }
                            FrozenListBean.Item item = new FrozenListBean.Item();
                            item.setIndex(bean.getIndex());
                            item.setLineBefore(bean.getLineBefore());
                            item.setMatchRunState(bean.getMatchRunState());
                            item.setMatchSignTime(bean.getMatchSignTime());
                            item.setTeamAname(bean.getTeamAname());
                            item.setTeamBname(bean.getTeamBname());
                            // A deposit's cash deposit becomes the item's total frozen amount.
                            item.setTotleFrozenAmount(bean.getCashDeposit());
                            item.setUserState(bean.getUserState());
                            items.add(item);
                        }
                    }
                    listener.onResponse(playerResult);
                }

                @Override
                protected void handleErr(VolleyError error, NetResponseCode responseCode, String errorMsg) {
                    // Only the VolleyError is forwarded; the response code and message are dropped
                    // here.
                    listener.onErrorResponse(error);
                }
            });
        }
    }

}
