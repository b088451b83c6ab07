/*
 * Response for the fans list: the base response fields and, in datas, the users that were
 * returned.
 */
package com.dralatro.module.user.view.fragment;

import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.dralatro.model.BaseResponse;

import java.util.List;

/**
 * 粉丝列表的返回
 */
public class PackageFans extends BaseResponse {
    private List<ModelUsers> datas;

    public List<ModelUsers> getDatas() {
        return datas;
    }
}
