/*
 * Gives the host one static call that builds the news-feed fragment, passing the callback and
 * extra data through unchanged.
 */
package com.obmevia.zmtfeeds.zmt;

import android.support.v4.app.Fragment;

import com.obmevia.zmtfeeds.fragment.ZMTNewsFragment;

import callback.ZMTFeedsCallback;

/**
 * 宿主放入资讯流的入口
 */
public class ZMTNewsFeedsUI {

    public static Fragment createFeedsFragment(ZMTFeedsCallback callback, Object extraData) {
        return ZMTNewsFragment.newInstance(callback, extraData);
    }
}
