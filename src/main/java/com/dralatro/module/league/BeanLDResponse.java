/*
 * Carries a single BeanLDData as the payload of a DataWrapper, and is the response type
 * IModelLeagueDetail's request returns.
 */
package com.dralatro.module.league;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;

/**
 * 一个联赛应答
 */
public class BeanLDResponse extends DataWrapper {

    private BeanLDData data;

    public BeanLDData getData() {
        return data;
    }

    public void setData(BeanLDData data) {
        this.data = data;
    }

}
