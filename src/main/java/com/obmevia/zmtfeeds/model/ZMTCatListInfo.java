/*
 * Channel response: a status header plus channel entries; both getters return null when the
 * response lacked them.
 */
package com.obmevia.zmtfeeds.model;

import java.util.ArrayList;

/**
 * 频道列表
 */
public class ZMTCatListInfo {
    private ZMTBaseResponseInfo baseResponse;
    private ArrayList<ZMTCatListItemInfo> items;

    public ZMTBaseResponseInfo getBaseResponse() {
        return baseResponse;
    }

    public ArrayList<ZMTCatListItemInfo> getItems() {
        return items;
    }
}
