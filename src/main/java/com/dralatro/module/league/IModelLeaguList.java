/*
 * Model contract for the championship list. It holds one NetST listener (addFM, removeFM), keeps
 * the fetched BeanLLData list and a status code, and starts paged list, keyword search and
 * follow-setting requests. Each request returns the NewRequest it builds and reports its outcome
 * through an HttpListener.
 */
package com.dralatro.module.league;

import android.content.Context;

import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.net.NetST;

import java.util.List;

/**
 * 提供mvp中Model功能的抽象接口:联赛model
 */
public interface IModelLeaguList {
    /**
     * 添加一个model listener
     */
    public void addFM(NetST fm);

    /**
     * 清除已经存在的model listener
     */
    public void removeFM();

    /**
     * 返回model层的datas状态码
     */
    public int getDataStatus();

    /**
     * 返回缓存的数据
     */
    public List<BeanLLData> getdatas();

    // 网络操作
    /**
     * 获取某一页联赛信息
     *
     * @param isDes 是否为关于添加一页
     */
    public NewRequest<BeanLLResponse> netGetLeaguList(final Context context, final int page, final int isDes,
            final HttpListener listener);
    /**
     * 获取搜索结果信息
     *
     */
    public NewRequest<BeanLLResponse> netGetLeaguSearch(final Context context, final int page,final String key, final HttpListener
            listener);

    /**
     * 设置联赛的关注属性
     *
     * @param data 一个联赛详情
     */
    public NewRequest<String> netSetAtt(final Context context, BeanLLData data, final HttpListener listener);

    /**
     * All methods are empty by default, so a caller overrides only the outcomes it cares about.
     * onLoading has no access modifier, so only classes in this package can override it.
     */
    public static abstract class HttpListener {
        void onLoading() {

        }

        public void onHaveData() {

        }

        public void onNoData() {

        }

        public void onException() {

        }

        public void onFailed() {

        }
    }

}
