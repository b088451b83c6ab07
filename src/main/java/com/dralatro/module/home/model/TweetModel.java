/*
 * Declares the row kinds a tweet feed can show, plus count, item and type lookups by position.
 */
package com.dralatro.module.home.model;

import com.dralatro.module.home.bean.DynamicBean;

public interface TweetModel {

    /**
     * Values returned by getItemType; ITEM_TYPE_HIGHLIGHTS and ITEM_TYPE_SINGLE are not produced
     * by TweetModelImpl.
     */
    public static int ITEM_TYPE_DYNAMIC = 1;
    public static int ITEM_TYPE_VOTE = 2;
    public static int ITEM_TYPE_VIDEO = 3;
    public static int ITEM_TYPE_HIGHLIGHTS = 4;
    public static int ITEM_TYPE_SINGLE = 5;
    public static int ITEM_TYPE_TRANSFER_MARKET_PLAYER = 6;
    public static int ITEM_TYPE_TRANSFER_MARKET_TEAM = 7;

    int getCount();

    DynamicBean getItem(int position);

    int getItemType(int position);

}
