package com.dralatro.module.league;

import android.content.Context;

import com.code.space.ss.dralatro.network.NewRequest;

/**
 * 提供mvp中Model功能的抽象接口:联赛model
 */
public interface IModelLeagueDetail {
    /**
     * 返回缓存的数据
     */
    public BeanLDData getBeanLDData();

    /**
     * 获取某一个联赛信息
     *
     * @param champId
     *            联赛id
     * */
    public NewRequest<BeanLDResponse> netGetLeaguList(final Context context, final int champId,
                                                      final IModelLeaguList.HttpListener listener);
}
