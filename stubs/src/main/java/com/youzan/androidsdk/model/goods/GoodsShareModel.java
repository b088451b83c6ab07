// Stand-in for the Youzan SDK's (com.youzan.androidsdk.model.goods) GoodsShareModel: what a shop page offers to share.
package com.youzan.androidsdk.model.goods;

import org.json.JSONObject;

public class GoodsShareModel {
    private final String title;
    private final String desc;
    private final String link;
    private final String imgUrl;
    private final String timeLineTitle;

    public GoodsShareModel(JSONObject o) {
        title = o.optString("title");
        desc = o.optString("desc");
        link = o.optString("link");
        imgUrl = o.optString("img_url");
        timeLineTitle = o.optString("timeline_title");
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTimeLineTitle() {
        return timeLineTitle;
    }
}
