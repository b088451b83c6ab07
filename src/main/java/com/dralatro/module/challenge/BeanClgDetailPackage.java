/*
 * Wraps one BeanClgDetail under data in the status/msg envelope, exposed read-only.
 */
package com.dralatro.module.challenge;

import com.dralatro.model.BaseResponse;

/**
 * 挑战详情应答
 */
public class BeanClgDetailPackage extends BaseResponse {
    private BeanClgDetail data;

    public BeanClgDetail getData() {
        return data;
    }
}
