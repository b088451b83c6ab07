/*
 * Response wrapper whose getDatas returns the members' BeanFBPlayer list, or null until it is
 * filled.
 */
package com.dralatro.module.fightboard;

import com.dralatro.model.BaseResponse;

import java.util.List;

/**
 * 球队成员出勤数据应答
 */
public class PackageFBPlayer extends BaseResponse {
    private List<BeanFBPlayer> datas;

    public List<BeanFBPlayer> getDatas() {
        return datas;
    }
}
