/*
 * One page of the video list as parsed from the server: the base response fields, a count, and the
 * videos as DatasBean items. Every field of an item is read-only except the praise count and the
 * praised flag, so a like can be shown on the item that is already held.
 */
package com.dralatro.module.video.list.bean;

import com.dralatro.model.BaseResponse;

import java.util.List;

/**
 * 视频列表分页的返回：本页条数和视频
 */
public class VideoItemBean extends BaseResponse {
    /**
     * Read as it arrives. Nothing here checks it against the size of datas.
     */
    private int count;
    private List<DatasBean> datas;

    public int getCount() {
        return count;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One video of the page. videoLength is in seconds and praised is 1 or 0, as the field notes
     * say.
     */
    public static class DatasBean {
        private int videoId;
        private String title;
        private String picUrl;
        private String videoUrl;
        private int videoLength; //秒
        private int playTimes;
        private int commentCount;
        private int praiseCount;
        private int praised; //1 已赞 0 未赞

        public int getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getVideoLength() {
            return videoLength;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        /**
         * Callers must keep this count in step with setPraised. No setter changes the other.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getPraised() {
            return praised;
        }

        public void setPraised(int praised) {
            this.praised = praised;
        }
    }
}
