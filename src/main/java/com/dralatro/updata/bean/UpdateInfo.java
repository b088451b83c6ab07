/*
 * Response model that extends BaseResponse with one nested Data payload of plain fields, each
 * reached through a getter and a setter that do no checks or conversion. Callers read the payload
 * through getData(), which returns null until setData has been called.
 */
package com.dralatro.updata.bean;

import com.dralatro.model.BaseResponse;

public class UpdateInfo extends BaseResponse {

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Holds the whole payload and starts as null, so code reading getData() must handle a response
     * where it was never set.
     */
    private Data data;

    /**
     * Plain value holder: int fields are 0 and String fields are null when never set, and no
     * setter checks or changes what it stores.
     */
    public static class Data {
        private int checkSwitch;
        private int eventId;
        private String type;
        private String lastUpdateTime;
        /**
         * Kept as text; nothing here parses or compares it.
         */
        private String versionNum;
        private String apk;
        private String updateContent;
        private int startOrBreak;
        private int index;

        public int getCheckSwitch() {
            return checkSwitch;
        }

        public void setCheckSwitch(int checkSwitch) {
            this.checkSwitch = checkSwitch;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public int getEventId() {
            return eventId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setVersionNum(String versionNum) {
            this.versionNum = versionNum;
        }

        public String getVersionNum() {
            return versionNum;
        }

        public void setApk(String apk) {
            this.apk = apk;
        }

        public String getApk() {
            return apk;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setStartOrBreak(int startOrBreak) {
            this.startOrBreak = startOrBreak;
        }

        public int getStartOrBreak() {
            return startOrBreak;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

    }
}
