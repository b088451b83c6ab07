/*
 * One page of feed entries with the requestId of the response that returned them. setItems is the
 * only setter, so the item list is the one part callers can replace after parsing.
 */
package com.obmevia.zmtfeeds.model;

import java.util.ArrayList;

/**
 * 信息流（文章、视频、组图、广告）一页
 */
public class ZMTDataListInfo {
    private ZMTBaseResponseInfo baseResponse;
    private String requestId;
    private ArrayList<ZMTDataListItemInfo> items;

    public ZMTBaseResponseInfo getBaseResponse() {
        return baseResponse;
    }

    public String getRequestId() {
        return requestId;
    }

    public ArrayList<ZMTDataListItemInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<ZMTDataListItemInfo> items) {
        this.items = items;
    }
}
