/*
 * Response whose nested DataBean holds one order string; getData and getOrder return null when
 * those fields were never set.
 */
package com.dralatro.module.pay.paymethod.response;

import com.dralatro.model.BaseResponse;

public class AliPayNewResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order;

        public String getOrder() {
            return order;
        }
    }
}
