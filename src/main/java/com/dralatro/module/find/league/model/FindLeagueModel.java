/*
 * Caches league lists for three filter tabs (all, local, mine) and a list of search results,
 * filled from paged network requests of 10 items. netGetMatchDataList fetches one page for a
 * filter, replacing that tab's list when start is 0 and appending to it otherwise. searchMatch
 * fetches search results and copies them into the tab list for currPosition, or reloads that tab's
 * first page when the name is empty. Both report 1 to the callback when the page held items and 0
 * when it was empty, which lets callers stop paging. netSetFollowState picks follow or unfollow
 * from the current isFollow flag.
 */
package com.dralatro.module.find.league.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.listener.CallBack;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.league.BeanLLData;
import com.dralatro.module.league.BeanLLResponse;
import com.dralatro.net.NetRequest;

import java.util.ArrayList;
import java.util.List;

public class FindLeagueModel {

    public static final int FILTER_ALL = 0;// 筛选全部
    public static final int FILTER_LOCAL = 1;// 筛选本地
    public static final int FILTER_MY = 2;// 筛选我的

    /**
     * Page size for every list and search request.
     */
    private static final int COUNT = 10;


    private List<BeanLLData> allMatchDataList = new ArrayList<BeanLLData>();
    private List<BeanLLData> localMatchDataList = new ArrayList<BeanLLData>();
    private List<BeanLLData> myMatchDataList = new ArrayList<BeanLLData>();
    /**
     * Search results accumulated across load-more pages, copied into a tab list after each
     * response.
     */
    private List<BeanLLData> searchDataList = new ArrayList<>();

    /**
     * Filter tab that the latest search results were copied into.
     */
    private int searchPagePosition;

    public List<BeanLLData> getAllMatchDataList() {
        return allMatchDataList;
    }

    public List<BeanLLData> getLocalMatchDataList() {
        return localMatchDataList;
    }

    public List<BeanLLData> getMyMatchDataList() {
        return myMatchDataList;
    }

    /**
     * 网络请求数据
     *
     * @param context
     * @param start    分页数据起始下标
     * @param filter   0:所有 1:附近 2:我的
     * @param callBack
     */
    public NewRequest<BeanLLResponse> netGetMatchDataList(Context context, final int start, final int filter, final CallBack<Integer> callBack) {
        return NetRequest.netGetLeagueList(context, filter, start,
                COUNT, new CommonResponseListener<BeanLLResponse>() {
                    protected void handleResponse(BeanLLResponse response) {
                        // A null response or a null list calls neither onSuccess nor onError.
                        if (response != null && response.getDatas() != null) {
                            // Cases 0 to 2 match FILTER_ALL, FILTER_LOCAL and FILTER_MY; any other
                            // filter stores nothing but still reports to the callback.
                            switch (filter) {
                                case 0:
                                    // start 0 is a refresh that replaces the list; for example,
                                    // start 10 appends the second page.
                                    if (start == 0) {
                                        allMatchDataList.clear();
                                    }
                                    allMatchDataList.addAll(response.getDatas());
                                    break;
                                case 1:
                                    if (start == 0) {
                                        localMatchDataList.clear();
                                    }
                                    localMatchDataList.addAll(response.getDatas());
                                    break;
                                case 2:
                                    if (start == 0) {
                                        myMatchDataList.clear();
                                    }
                                    myMatchDataList.addAll(response.getDatas());
                                    break;
                            }
                            // The result reflects only this page: 0 means an empty page, 1 means
                            // at least one item arrived.
                            if (response.getDatas().size() <= 0) {
                                callBack.onSuccess(0);
                            } else {
                                callBack.onSuccess(1);
                            }
                        }
                    }
                    protected void handleErr(VolleyError volleyError, NetResponseCode code, String errInfo) {
                        callBack.onError();
                    }
                });
    }

    /**
     * 网络请求联赛搜索
     *
     * @param context
     * @param currPosition
     * @param more
     * @param name
     * @param callBack
     */
    public NewRequest searchMatch(final Context context, final int currPosition, final boolean more, String name, final CallBack<Integer> callBack) {
        if (TextUtils.isEmpty(name)) {
            // currPosition is used as the filter here; for example, clearing the search box on the
            // local tab reloads local page one.
            return netGetMatchDataList(context, 0, currPosition, callBack);
        }
        // 新搜索从第一页开始，加载更多时从已有数量处继续
        return NetRequest.netGetLeagueSearch(context, name, more ? searchDataList.size() : 0, COUNT, new CommonResponseListener<BeanLLResponse>() {
            protected void handleResponse(BeanLLResponse response) {
                if (response != null && response.getDatas() != null) {
                    if (more) {
                        searchDataList.addAll(response.getDatas());
                    } else {
                        // A new search replaces the accumulated list with this response's list.
                        searchDataList = response.getDatas();
                    }
                    // The tab list is cleared and refilled with the whole accumulated result, so
                    // after a load-more of 4 items on top of 10 it holds 14.
                    switch (currPosition) {
                        case 0:
                            allMatchDataList.clear();
                            searchPagePosition = FILTER_ALL;
                            allMatchDataList.addAll(searchDataList);
                            break;
                        case 1:
                            searchPagePosition = FILTER_LOCAL;
                            localMatchDataList.clear();
                            localMatchDataList.addAll(searchDataList);
                            break;
                        case 2:
                            searchPagePosition = FILTER_MY;
                            myMatchDataList.clear();
                            myMatchDataList.addAll(searchDataList);
                            break;
                    }
                    if (response.getDatas().size() <= 0) {
                        callBack.onSuccess(0);
                    } else {
                        callBack.onSuccess(1);
                    }
                }
            }

            protected void handleErr(VolleyError volleyError, NetResponseCode code, String s) {
                callBack.onError();
            }
        });
    }

    public List<BeanLLData> getSearchDataList() {
        return searchDataList;
    }

    public int getSearchPagePosition() {
        return searchPagePosition;
    }

    /**
     * 网络请求关注/取消关注联赛
     *
     * @param context
     * @param data
     * @param listener
     */
    public NewRequest<BaseResponse> netSetFollowState(Context context, final BeanLLData data, final CallBack<Integer> listener) {
        // isFollow 1 means followed, so it unfollows; any other value follows. Both listeners pass
        // a positive status on as success and treat a status of 0 or less as an error.
        return data.getIsFollow() == 1 ? NetRequest.netUnFollowMatch(context, data.getChampionshipId(), new CommonResponseListener<BaseResponse>() {
            protected void handleResponse(BaseResponse response) {
                if (response.getStatus() > 0) {
                    listener.onSuccess(response.getStatus());
                } else {
                    listener.onError();
                }
            }

            protected void handleErr(VolleyError volleyError, NetResponseCode code, String errInfo) {
                listener.onError();
            }
        }) : NetRequest.netFollowMatch(context, data.getChampionshipId(), new CommonResponseListener<BaseResponse>() {
            protected void handleResponse(BaseResponse response) {
                if (response.getStatus() > 0) {
                    listener.onSuccess(response.getStatus());
                } else {
                    listener.onError();
                }
            }

            protected void handleErr(VolleyError volleyError, NetResponseCode code, String errInfo) {
                listener.onError();
            }
        });
    }

}
