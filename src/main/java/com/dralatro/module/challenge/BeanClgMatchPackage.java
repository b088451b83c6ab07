/*
 * Adds a read-only list of challenge details to the envelope; the list is null until populated.
 */
package com.dralatro.module.challenge;

import com.dralatro.model.BaseResponse;

import java.util.List;

/**
 * 匹配对手应答：可挑战的球队
 */
public class BeanClgMatchPackage extends BaseResponse {
    private List<BeanClgDetail> datas;

    public List<BeanClgDetail> getDatas() {
        return datas;
    }
}
