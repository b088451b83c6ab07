/*
 * Response carrying WeChat Pay request parameters in DataBean: app id, partner id, prepay id,
 * nonce, a numeric timestamp, package and sign, all read-only.
 */
package com.dralatro.module.pay.paymethod.response;

import com.dralatro.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class WeiXinNewResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepay_id;
        private String noncestr;
        /**
         * A long here, while WeiXinResponse keeps timestamp as a String; a non-numeric JSON value
         * cannot be read into this field.
         */
        private long timestamp;
        /**
         * package is a Java keyword, so the JSON key package is mapped onto packageStr.
         */
        @SerializedName("package")
        private String packageStr;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getPackageStr() {
            return packageStr;
        }

        public String getSign() {
            return sign;
        }
    }
}
