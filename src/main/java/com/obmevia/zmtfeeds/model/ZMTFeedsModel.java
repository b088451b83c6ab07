/*
 * Declares the network operations the feed SDK needs: app config, the category list, paged feed
 * data, and two kinds of log upload. All results come back asynchronously through a
 * ZMTNetResponseListener. The last method reports a win-notice URL and records the outcome through
 * the DbUtil it is given.
 */
package com.obmevia.zmtfeeds.model;

import android.content.Context;

import com.obmevia.zmtfeeds.dao.ActionsEntity;
import com.obmevia.zmtfeeds.util.DbUtil;

import java.util.ArrayList;

/**
 * The only implementation in view is ZMTFeedsModelImpl, which returns at once for the five POST
 * calls and blocks the caller for the win-notice GET.
 */
public interface ZMTFeedsModel {
    /**
     * APP配置接口
     * @param context
     * @param listListener
     */
    void netAppConfig(Context context, ZMTNetResponseListener<ZMTAppConfigInfo> listListener);

    /**
     * Cat请求接口
     * @param context
     * @param listListener
     */
    void netCatList(Context context, ZMTNetResponseListener<ZMTCatListInfo> listListener);

    /**
     * 获取信息流（广告和文章）
     * @param context
     * @param page
     * @param pageSize
     * @param listListener
     */
    void netDataList(Context context, int page, int pageSize, ArrayList<String> allCatList, ZMTNetResponseListener<ZMTDataListInfo> listListener);

    /**
     *  上传日志
     * @param context
     * @param listListener
     */
    void netLogReturn(Context context, ArrayList<ActionsEntity> actionsWaiteEntities, ZMTNetResponseListener<String> listListener);

    /**
     * 上传通用日志
     * @param context
     */
    void netGeneralLogReturn(Context context, ZMTNetResponseListener<String> listListener);

    /**
     * 请求曝光地址
     * @param context
     */
    void netPostWinNoticeUrlOther(Context context, String adId, String requestId,String postWinNoticeUrl,
                                  DbUtil dbUtil, ZMTNetResponseListener<Integer> listListener);

}
