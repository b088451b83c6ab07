/*
 * WeChat Pay parameter response like WeiXinNewResponse, but it reads the JSON key partnerId and
 * keeps timestamp as a String; the getters return null for keys that were never filled.
 */
package com.dralatro.module.pay.paymethod.response;

import com.dralatro.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class WeiXinResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        /**
         * Gson matches field names exactly, so this reads partnerId while WeiXinNewResponse reads
         * partnerid; one payload will not fill both types the same way.
         */
        private String partnerId;
        private String prepay_id;
        private String noncestr;
        /**
         * Kept as text, so no numeric parsing happens on read; a caller that needs a number must
         * convert it.
         */
        private String timestamp;
        @SerializedName("package")
        private String packageStr;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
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
