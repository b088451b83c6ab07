/*
 * Starts the two wallet requests built by NetRequest, one for the account list and one for the
 * balance, each reporting to the listener it is given. Each request is attached to the current
 * foreground activity through BaseActivity.addNewRequest, so delivery depends on which activity is
 * current when the call is made.
 */
package com.dralatro.module.pay;

import android.app.Activity;

import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.pay.bean.MyBalanceBean;
import com.dralatro.module.pay.bean.PersonAccountListBean;
import com.dralatro.net.NetRequest;

public class PersonAccountModel implements PersonAccountContract.Model<PersonAccountListBean, MyBalanceBean> {

    @Override
    public void getData(CommonResponseListener<PersonAccountListBean> l) {
        NewRequest<PersonAccountListBean> personAccountList = NetRequest.getPersonAccountList(App.getAppContext(), l);
        Activity activity = App.getCurrentActivity();
        // The request goes to addNewRequest only when the current activity is a BaseActivity;
        // otherwise this method does nothing further with it.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).addNewRequest(personAccountList);
        }
    }

    @Override
    public void getBalanceData(CommonResponseListener<MyBalanceBean> l) {
        // Same pattern as getData, typed for the balance response.
        NewRequest<MyBalanceBean> personAccoutBalance = NetRequest.getPersonAccoutBalance(App.getAppContext(), l);
        Activity activity = App.getCurrentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).addNewRequest(personAccoutBalance);
        }
    }
}
