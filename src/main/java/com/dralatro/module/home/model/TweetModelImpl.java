/*
 * Serves DynamicBean entries from a list and maps each one to a TweetModel row type.
 */
package com.dralatro.module.home.model;

import com.dralatro.activity.BaseActivity;
import com.dralatro.module.home.bean.DynamicBean;

import java.util.List;

public class TweetModelImpl implements TweetModel {

    private final List<DynamicBean> tweetDatas;

    public TweetModelImpl(BaseActivity activity, List<DynamicBean> data) {
        tweetDatas = data;
    }

    @Override
    public DynamicBean getItem(int position) {
        return tweetDatas.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero items, but getItem and getItemType still dereference it
        // directly.
        return tweetDatas == null ? 0 : tweetDatas.size();
    }

    @Override
    public int getItemType(int position) {
        // An empty list gives 0, which matches none of the ITEM_TYPE constants.
        if (tweetDatas.size() > 0) {
            DynamicBean bean = tweetDatas.get(position);
            // Bean type 1 is a vote and type 2 a transfer-market entry, where a transfer type of 0
            // means a player and anything else means a team. Every other bean type is a video when
            // getPicOrVideo is 1 and a plain dynamic post otherwise.
            if (bean.getType() == 1) {
                return ITEM_TYPE_VOTE;
            } else if (bean.getType() == 2) {
                if (bean.getTransferTypeNum() == 0) {
                    return ITEM_TYPE_TRANSFER_MARKET_PLAYER;
                } else {
                    return ITEM_TYPE_TRANSFER_MARKET_TEAM;
                }
            } else {
                if (tweetDatas.get(position).getPicOrVideo() == 1) {
                    return ITEM_TYPE_VIDEO;
                } else {
                    return ITEM_TYPE_DYNAMIC;
                }
            }
        }
        return 0;
    }

}
