/*
 * Response with an int total and a list of StickerBean items, each exposing a single activityGraph
 * string; all values are read-only through getters.
 */
package com.dralatro.module.sticker;

import com.dralatro.model.BaseResponse;

import java.util.List;

public class StickerListBean extends BaseResponse {
    private int total;
    private List<StickerBean> datas;

    public int getTotal() {
        return total;
    }

    public List<StickerBean> getDatas() {
        return datas;
    }

    public static class StickerBean {
        private String activityGraph;

        public String getActivityGraph() {
            return activityGraph;
        }
    }
}
