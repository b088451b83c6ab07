/*
 * Wraps a list of Datas items; getDatas returns null when the list was never filled.
 */
package com.dralatro.module.roundtable.bean;

import com.dralatro.model.BaseResponse;

import java.util.List;

public class HistoryRoundTableBean extends BaseResponse {
    private List<Datas> datas;

    public List<Datas> getDatas() {
        return datas;
    }
}
