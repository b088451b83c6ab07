/*
 * Supplies the presenter with two things: the logged-in user's area id and unsent transfer-market
 * list requests built by NetRequest.
 */
package com.dralatro.module.transfer;

import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.module.transfer.bean.TransferMarketBean;
import com.dralatro.net.NetRequest;

/**
 * 转会市场数据层
 */
class TransferMarketModel implements TransferMarketContract.Model<TransferMarketBean> {

    @Override
    public int getUserAreaId() {
        ModelUsers u = App.Quickly.getUser();
        // Returns 0 when no user is logged in. The presenter treats area id 0 as all cities.
        return u != null ? u.getUserAreaId() : 0;
    }

    @Override
    public NewRequest<TransferMarketBean> getTransferMarketList(int optionType, int areaId, int startIndex, int PageSize,
                                                                CommonResponseListener<TransferMarketBean> listener) {
        // Passes every argument through unchanged. The returned request is not sent here; the
        // presenter hands it to the view's addRequest.
        return NetRequest.getTransferMarketList(optionType, areaId, startIndex, PageSize, listener);
    }
}
