/*
 * Declares the data source the feed presenters use. Each to… method builds a NewRequest for one
 * feed type (fresh, recommended, same-city, followed, broadcast loop, recommended teams or
 * players, choice tweets), and its result goes to an HttpCallBack as success, error or empty. The
 * get… methods return each feed's list so it can be read without a new request. The remaining
 * methods mark a row as loading or failed, add or remove "more" entries, build the base list, and
 * turn raw beans into CommData rows.
 */
package com.dralatro.module.dynamic.recommend;

import android.content.Context;

import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.model.BeanDynamicRefresh;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.dynamic.recommend.bean.ChoiceTweetPageVarientyBean;

import java.util.List;

public interface IModelReco {
    /**
     * 获取最新数据
     * @param isForShow
     * @return
     */
    NewRequest<BeanDynamicRefresh> toFreshDatas(Context context,boolean isForShow, HttpCallBack<List<CommData>> listener);
    /**
     * 头部刷新
     * @return
     */
    NewRequest<BeanDynamicRefresh> toRecoDatas(Context context,boolean isForShow,HttpCallBack<List<CommData>> listener);
    /**
     * 获取赞的数据
     * @return
     */
    NewRequest<String> toPraise(Context context,String userId, String tweetId, final HttpCallBack<Integer> listener);
    /**
     * 获取同城数据
     * @param listener
     * @return
     */
    NewRequest<BeanDynamicRefresh> toSameCity(Context context,boolean isForShow, HttpCallBack<List<CommData>> listener);
    /**
     * 获取最新广播数据
     * @param context
     * @param listener
     * @return
     */
    NewRequest<ModelLoop> toLoopDatas(Context context, HttpCallBack<ModelLoop> listener);
    /**
     * 获取关注数据
     * @param isForShow
     * @param listener
     * @return
     */
    NewRequest<BeanDynamicRefresh> toAttDatas(Context context,boolean isForShow, HttpCallBack<List<CommData>> listener);
    /**
     * 获取最新数据
     */
    List<CommData> getFreshDatas();

    /**
     * 获取推荐信息
     * @return
     */
    List<CommData> getRecoDatas();

    /**
     * 获取关注信息
     * @return
     */
    List<CommData> getAttDatas();

    /**
     * 获取推荐球队和球员
     * @return
     */
    NewRequest<List<CommData>> toRecommendTeamDatas(int page,int size,Context context,HttpCallBack<List<CommData>> listener);
    /**
     * Unlike the team request, this takes no page or size.
     */
    NewRequest<List<CommData>> toRecommendPlayerDatas(Context context,HttpCallBack<List<CommData>> listener);
    List<CommData> getSameCity();
    /**
     * posi is a position in the current list whose row is switched to a loading or failed state.
     */
    void onLoading(int posi);
    void onFaild(int posi);
    void addForMore(List<CommData> adds);
    void removeForMore(List<CommData> removes);
    List<CommData> createBaseDatas();
    NewRequest<ChoiceTweetPageVarientyBean> getChoiceTweetPageVarienty(Context context, final HttpCallBack<List<CommData>> callBack);

    /**
     * Each request reports through exactly one of these three methods; onEmpty separates an empty
     * result from a failure.
     */
    public interface HttpCallBack<T> {
        void onSuccess(T result);
        void onError();
        void onEmpty();
    }

    List<CommData> translateDatas(List<BeanItemDynamicRefresh> datas);
}
