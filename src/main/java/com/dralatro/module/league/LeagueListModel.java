/*
 * Loads pages of championships for the list, either by category or by keyword, and changes a
 * championship's follow state. Both list calls share one backing list, datas, which the presenter
 * reads through getdatas. Page 1 restarts at offset 0 and clears the list when results arrive; any
 * later page asks from offset datas.size() and appends. datasStatus records which kind of list was
 * loaded last, and NetST codes are passed to removeFM and addFM at each stage of a request.
 */
package com.dralatro.module.league;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.net.NetRequest;
import com.dralatro.net.NetST;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeagueListModel implements IModelLeaguList {

    /**
     * Grows across pages and is cleared only when a page-1 request returns.
     */
    List<BeanLLData> datas = new ArrayList<>();
    /**
     * The page size, which is also the threshold for deciding that a page is the last one.
     */
    int count = 10;
    /**
     * Holds the last type passed to netGetLeaguList, or FILTER_SEARCH after a search.
     */
    int datasStatus = 0;

    /**
     * Filter kinds: netGetLeaguSearch sets FILTER_SEARCH itself, and the others arrive as the type
     * argument.
     */
    public static final int FILTER_ALL    = 0;
    public static final int FILTER_LOCAL  = 1;
    public static final int FILTER_SEARCH = 2;

    public static final int AC_CLEAR  = 1;//刷新;
    public static final int AC_ADDALL = 2;//加载;


    @Override
    public NewRequest<BeanLLResponse> netGetLeaguList(Context context, int startPage, int type, final HttpListener listener) {
        datasStatus = type;
        removeFM();
        addFM(new NetST(4));
        listener.onLoading();
        // The offset for page 1 is 0. Any other startPage continues from the rows already held:
        // with 20 rows held, the request asks for 10 more from offset 20. The startPage value
        // itself is not sent.
        return NetRequest.netGetLeagueList(context, type, startPage == 1 ? 0 : datas
                .size(), count, new CommonResponseListener<BeanLLResponse>() {
            @Override
            protected void handleResponse(BeanLLResponse beanLLResponse) {
                removeFM();
                List<BeanLLData> result = beanLLResponse.getDatas();
                // A non-empty page is appended, after the list is cleared for page 1. Fewer than
                // count rows, for example 7 of 10, adds NetST 96, while a full page adds NetST 3.
                if (result != null && result.size() > 0) {
                    if (startPage == 1) {
                        datas.clear();
                    }
                    datas.addAll(result);
                    if (result.size() < count) {
                        addFM(new NetST(96));
                    } else {
                        addFM(new NetST(3));
                    }
                    listener.onHaveData();
                } else {
                    // An empty page 1 empties the list and still reports onHaveData, so the
                    // emptied list gets shown. An empty later page adds NetST 5 and reports
                    // onNoData.
                    if (startPage == 1) {
                        datas.clear();
                        listener.onHaveData();
                    } else {
                        addFM(new NetST(5));
                        listener.onNoData();
                    }
                }
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String errors) {
                // A failure leaves datas unchanged.
                removeFM();
                addFM(new NetST(1));
                listener.onFailed();
            }
        });

    }

    @Override
    public NewRequest<BeanLLResponse> netGetLeaguSearch(Context context, int startPage, String keyWord, final HttpListener listener) {
        datasStatus = FILTER_SEARCH;
        removeFM();
        addFM(new NetST(4));
        listener.onLoading();
        // Uses the same offset and paging rules as netGetLeaguList, with the keyword in place of
        // the type.
        return NetRequest.netGetLeagueSearch(context, keyWord, startPage == 1 ? 0 : datas
                .size(), count, new CommonResponseListener<BeanLLResponse>() {
            @Override
            protected void handleResponse(BeanLLResponse beanLLResponse) {
                removeFM();
                List<BeanLLData> result = beanLLResponse.getDatas();
                if (result != null && result.size() > 0) {
                    if (startPage == 1) {
                        datas.clear();
                    }
                    datas.addAll(result);
                    if (result.size() < count) {
                        addFM(new NetST(96));
                    } else {
                        addFM(new NetST(3));
                    }
                    listener.onHaveData();
                } else {
                    if (startPage == 1) {
                        datas.clear();
                        listener.onHaveData();
                    } else {
                        addFM(new NetST(5));
                        listener.onNoData();
                    }
                }
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String errors) {
                removeFM();
                addFM(new NetST(1));
                listener.onFailed();
            }
        });
    }

    @Override
    public NewRequest<String> netSetAtt(Context context, BeanLLData data, final HttpListener listener) {
        // An isFollow of 1 sends a cancel-follow request, and any other value sends an add-follow
        // request. In both cases a JSON reply with a positive status calls onHaveData and any
        // other status calls onNoData. A reply that is not valid JSON, or has no int status, calls
        // onException.
        if (data.getIsFollow() == 1) {
            return NetRequest.netCancleLeagueAtt(context, data.getChampionshipId(), new CommonResponseListener<String>() {
                @Override
                protected void handleResponse(String s) {
                    try {
                        JSONObject o = new JSONObject(s);
                        if (o.getInt("status") > 0) {
                            listener.onHaveData();
                        } else {
                            listener.onNoData();
                        }
                    } catch (JSONException e) {
                        listener.onException();
                        e.printStackTrace();
                    }
                }

                @Override
                protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String errors) {
                    listener.onFailed();
                }
            });
        } else {
            return NetRequest.netAddLeagueAtt(context, data.getChampionshipId(), new CommonResponseListener<String>() {
                @Override
                protected void handleResponse(String s) {
                    try {
                        JSONObject o = new JSONObject(s);
                        if (o.getInt("status") > 0) {
                            listener.onHaveData();
                        } else {
                            listener.onNoData();
                        }
                    } catch (JSONException e) {
                        listener.onException();
                        e.printStackTrace();
                    }
                }

                @Override
                protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String errors) {
                    listener.onFailed();
                }
            });
        }
    }

    @Override
    public List<BeanLLData> getdatas() {
        return datas;
    }

    @Override
    public int getDataStatus() {
        return datasStatus;
    }

    @Override
    public void addFM(NetST st) {

    }

    @Override
    public void removeFM() {

    }
}
