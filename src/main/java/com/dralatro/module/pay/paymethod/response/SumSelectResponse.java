/*
 * Response holding a list of DatasBean entries, each with an id, a float amount and an icon URL,
 * plus a selection flag.
 */
package com.dralatro.module.pay.paymethod.response;

import com.dralatro.model.BaseResponse;

import java.util.List;

public class SumSelectResponse extends BaseResponse {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * Public and writable unlike the other fields, so list code can toggle it directly; it is
         * false unless something sets it.
         */
        public boolean boo; //是否选中
        private int creditDepositId;
        private float amount;
        private String iconUrl;

        public int getCreditDepositId() {
            return creditDepositId;
        }

        public float getAmount() {
            return amount;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
