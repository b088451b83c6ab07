/*
 * Wraps one list of ModelPublishMatch as the payload of a DatasWrapper response, through a plain
 * getter and setter with no copying or null checks.
 */
package com.dralatro.model.wrapper;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.dralatro.model.ModelPublishMatch;

import java.util.List;

/**
 * 业务包装类：ModelPublishMatch
 */
public class WrappersPublishMatch extends DatasWrapper {

   private List<ModelPublishMatch> datas;

    public List<ModelPublishMatch> getDatas() {
        return datas;
    }

    public void setDatas(List<ModelPublishMatch> datas) {
        this.datas = datas;
    }
}
