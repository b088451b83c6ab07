/*
 * Sends the SDK's requests to the feed server over OkHttp and hands the parsed results to a
 * listener. Each of the five asynchronous methods builds a JSON body with a helper inherited from
 * ZMTBaseModelImpl and posts it with an SDK-Version header. It then parses the reply with Gson and
 * treats a base-response code of 200 as success. Every listener call is posted through the
 * inherited handler. netDataList also turns each item's raw JSON into a typed bean and records ad
 * items, and netLogReturn writes each upload outcome back through DbUtil. netPostWinNoticeUrlOther
 * instead runs a blocking GET on the caller's thread.
 */
package com.obmevia.zmtfeeds.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmevia.zmtfeeds.dao.ActionsEntity;
import com.obmevia.zmtfeeds.model.request.ZMTImageItemBean;
import com.obmevia.zmtfeeds.model.request.ZMTVideoItemBean;
import com.obmevia.zmtfeeds.util.CodeUtil;
import com.obmevia.zmtfeeds.util.DbUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Keeps no state of its own; handler, the body builders and getVersion all come from the base
 * class.
 */
public class ZMTFeedsModelImpl extends ZMTBaseModelImpl implements ZMTFeedsModel {

    @Override
    public void netAppConfig(Context context, final ZMTNetResponseListener<ZMTAppConfigInfo> listListener) {
        // A new OkHttpClient is built on every call, so requests share no connection pool or
        // dispatcher.
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String content =getConfigCommonBody(context);
        RequestBody body = RequestBody.create(JSON, content);

        Request request = new Request.Builder().addHeader("SDK-Version",getVersion())
                .url("http://203.0.113.10:8086/zmtfeeds/v1/app/config")
                .post(body)
                .build();
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is why
        // each listener call is wrapped in handler.post.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (listListener!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listListener.onFailure(e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body. A missing body, invalid JSON or a missing
                    // base response throws here or on the next lines and ends in the catch, which
                    // passes the exception message on.
                    String result = response.body().string();
                    Gson gson = new Gson();
                    final ZMTAppConfigInfo ZMTAppConfigInfo = gson.fromJson(result, new TypeToken<ZMTAppConfigInfo>() {}.getType());
                    final ZMTBaseResponseInfo zmtBaseResponseInfo=ZMTAppConfigInfo.getBaseResponse();
                    // Only the base-response code decides success and the HTTP status is never
                    // checked, so any reply that parses with code 200 counts as success.
                    if (zmtBaseResponseInfo.getCode()==200){
                        if (listListener!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listListener.onSuccess(ZMTAppConfigInfo);
                                }
                            });
                        }
                    }else{
                        if (listListener!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listListener.onFailure(zmtBaseResponseInfo.getMsg());
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    if (listListener!=null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listListener.onFailure(e.getMessage());
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void netCatList(Context context, final ZMTNetResponseListener<ZMTCatListInfo> listListener) {
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Uses getCommonBody, while the config request uses getConfigCommonBody; the two bodies
        // are built by different inherited helpers.
        String content =getCommonBody(context);
        RequestBody body = RequestBody.create(JSON, content);
        Request request = new Request.Builder().addHeader("SDK-Version",getVersion())
                .url("http://203.0.113.10:8086/zmtfeeds/v1/cat/list")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (listListener!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The real network error is only logged; the listener gets a fixed
                            // retry-later text instead of e.getMessage(), unlike netAppConfig.
                            Log.e("ZMTFeedsSdk","获取频道列表失败："+e.getMessage());
                            listListener.onFailure("系统异常，请稍后再试。");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String result = response.body().string();
                    Gson gson = new Gson();
                    final ZMTCatListInfo zmtCatListInfo = gson.fromJson(result, new TypeToken<ZMTCatListInfo>() {}.getType());
                    final ZMTBaseResponseInfo zmtBaseResponseInfo=zmtCatListInfo.getBaseResponse();
                    if (zmtBaseResponseInfo.getCode()==200){
                        Log.i("ZMTFeedsSdk","获取频道列表成功："+zmtBaseResponseInfo.getCode());
                        if (listListener!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listListener.onSuccess(zmtCatListInfo);
                                }
                            });
                        }
                    }else{
                        if (listListener!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("ZMTFeedsSdk","获取频道列表失败："+zmtBaseResponseInfo.getMsg());
                                    listListener.onFailure(zmtBaseResponseInfo.getMsg());
                                }
                            });
                        }
                    }
                }catch (Exception e){

                    // Parse and null errors are handled the same way as network errors: the detail
                    // is logged and the caller sees only the generic text.
                    if (listListener!=null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("ZMTFeedsSdk","获取频道列表失败："+e.getMessage());
                                listListener.onFailure("系统异常，请稍后再试。");
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void netDataList(Context context, int page, int pageSize, ArrayList<String> allCatList, final ZMTNetResponseListener<ZMTDataListInfo> listListener) {
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // page, pageSize and the category list all go into the JSON body; the URL carries no
        // paging parameters.
        String content = getAdCommonBody(context,page,pageSize,allCatList);
        RequestBody body = RequestBody.create(JSON, content);
        Request request = new Request.Builder().addHeader("SDK-Version",getVersion())
                .url("http://203.0.113.10:8086/zmtfeeds/v1/data/list")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (listListener!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listListener.onFailure("系统异常，请稍后再试。");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A fresh DbUtil for each response, used only to store the ad items found
                    // below.
                    DbUtil dbUtil=new DbUtil();
                    String result = response.body().string();
                    Gson gson = new Gson();
                    final ZMTDataListInfo zmtDataListInfo = gson.fromJson(result, new TypeToken<ZMTDataListInfo>() {}.getType());
                    final ZMTBaseResponseInfo ZMTBaseResponseInfo=zmtDataListInfo.getBaseResponse();
                    if (ZMTBaseResponseInfo.getCode()==200){
                        // A null item list becomes an empty one, so the loop runs zero times and
                        // the listener never receives a null list.
                        if (zmtDataListInfo.getItems()==null){
                            zmtDataListInfo.setItems(new ArrayList<ZMTDataListItemInfo>());
                        }
                        Log.d("ZMTFeedsSdk","获取信息流 zmtDataListInfo.getItems()："+zmtDataListInfo.getItems());
                        for (int i=0;i<zmtDataListInfo.getItems().size();i++){
                            ZMTDataListItemInfo zmtDataListItemInfo=zmtDataListInfo.getItems().get(i);
                            Log.d("ZMTFeedsSdk","获取信息流 zmtDataListItemInfo.getData()："+zmtDataListItemInfo.getData());
                            // Items are dispatched on type. For example, an item with type "image"
                            // gets only its image bean, and its article and video beans stay null.
                            // If any item fails to parse, the whole page is reported as a failure.
                            if (zmtDataListItemInfo.getType().equals("video")) {
                                ZMTVideoItemBean zmtVideoItemBean=gson.fromJson(zmtDataListItemInfo.getData(), new TypeToken<ZMTVideoItemBean>() {}.getType());
                                zmtDataListItemInfo.setZmtVideoItemBean(zmtVideoItemBean);
                            }else if (zmtDataListItemInfo.getType().equals("image")){
                                ZMTImageItemBean zmtImageItemBean=gson.fromJson(zmtDataListItemInfo.getData(), new TypeToken<ZMTImageItemBean>() {}.getType());
                                zmtDataListItemInfo.setZMTImageItemBean(zmtImageItemBean);
                            }else{
                                // Every other type, including "ad" and any unknown value, is
                                // parsed as an article bean from the same raw data string.
                                ZMTItemBean zmtItemBean=gson.fromJson(zmtDataListItemInfo.getData(), new TypeToken<ZMTItemBean>() {}.getType());
                                zmtDataListItemInfo.setZmtItemBean(zmtItemBean);
                                // Ad items go to insertShowAd with the page's requestId while
                                // parsing runs, before the success callback is posted.
                                if (zmtDataListItemInfo.getType().equals("ad")) {
                                    dbUtil.insertShowAd(context, zmtDataListInfo.getRequestId(), zmtItemBean);
                                }
                            }
                        }
                        Log.i("ZMTFeedsSdk","获取信息流成功："+ZMTBaseResponseInfo.getCode());
                        if (listListener!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listListener.onSuccess(zmtDataListInfo);
                                }
                            });
                        }
                    }else{
                        // A non-200 code skips item parsing entirely, so no ad rows are recorded
                        // for that page.
                        if (listListener!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("ZMTFeedsSdk","获取信息流失败："+ZMTBaseResponseInfo.getMsg());
                                    listListener.onFailure(ZMTBaseResponseInfo.getMsg());
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    Log.d("ZMTFeedsSdk","获取信息流解析失败："+e);
                    if (listListener!=null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("ZMTFeedsSdk","获取信息流解析失败："+e.getMessage());
                                listListener.onFailure("系统异常，请稍后再试。");
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void netLogReturn(Context context,final ArrayList<ActionsEntity> actionsWaiteEntities, final ZMTNetResponseListener<String> listListener) {
        OkHttpClient client = new OkHttpClient();
        final DbUtil dbUtil=new DbUtil();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body is built from the pending action entities. An empty body means there is nothing
        // to send, and the method returns without a request or any listener callback.
        String content = getLogCommonBody(context, actionsWaiteEntities);
        Log.d("ZMTFeedsSdk","content = "+content);
        if (CodeUtil.isEmpty(content)){
            return;
        }
        RequestBody body = RequestBody.create(JSON, content);
        Request request = new Request.Builder().addHeader("SDK-Version",getVersion())
                .url("http://203.0.113.10:8086/zmtfeeds/v1/log/return?type=particular")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // A transport failure marks the whole batch with 401 in the log store, the same
                // code the win-notice method records for failed requests.
                dbUtil.resetLogDb(context,actionsWaiteEntities,ZMTErrorCode.CODE_OK_401);
                if (listListener!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listListener.onFailure(e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String result = response.body().string();
                    Gson gson = new Gson();
                    // The reply is parsed as ZMTDataListInfo only to reach its base response; any
                    // items in it are ignored.
                    final ZMTDataListInfo zmtDataListInfo = gson.fromJson(result, new TypeToken<ZMTDataListInfo>() {}.getType());
                    final ZMTBaseResponseInfo zmtBaseResponseInfo=zmtDataListInfo.getBaseResponse();
                    if (zmtBaseResponseInfo.getCode()== 200){
                        // Success and error replies both write the batch back with the server's
                        // own code, so the log store always learns the outcome of a completed
                        // exchange.
                        dbUtil.resetLogDb(context,actionsWaiteEntities,zmtBaseResponseInfo.getCode());
                        if (listListener!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listListener.onSuccess(zmtBaseResponseInfo.getMsg());
                                }
                            });
                        }

                    }else{
                        dbUtil.resetLogDb(context,actionsWaiteEntities,zmtBaseResponseInfo.getCode());
                        if (listListener!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listListener.onFailure(zmtBaseResponseInfo.getMsg());
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    // Unlike the other paths, a read or parse exception leaves the log store
                    // untouched for this batch.
                    if (listListener!=null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listListener.onFailure(e.getMessage());
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void netGeneralLogReturn(Context context, final ZMTNetResponseListener<String> listListener) {
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Unlike netLogReturn, this upload has no empty-body check and writes nothing back locally
        // on any outcome.
        String content =getGeneralLogBody(context);
        RequestBody body = RequestBody.create(JSON, content);
        Request request = new Request.Builder().addHeader("SDK-Version",getVersion())
                .url("http://203.0.113.10:8086/zmtfeeds/v1/log/return?type=general")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                if (listListener!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listListener.onFailure(e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String result = response.body().string();
                    Gson gson = new Gson();
                    final ZMTDataListInfo zmtDataListInfo = gson.fromJson(result, new TypeToken<ZMTDataListInfo>() {}.getType());
                    final ZMTBaseResponseInfo zmtBaseResponseInfo=zmtDataListInfo.getBaseResponse();
                    if (zmtBaseResponseInfo.getCode()==200){
                        if (listListener!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listListener.onSuccess(zmtBaseResponseInfo.getMsg());
                                }
                            });
                        }
                    }else{
                        if (listListener!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listListener.onFailure(zmtBaseResponseInfo.getMsg());
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    if (listListener!=null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listListener.onFailure(e.getMessage());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread and calls the listener directly, without the
     * handler. It can block for up to 15 s to connect plus 15 s to read.
     */
    @Override
    public void netPostWinNoticeUrlOther(Context context,String adId, String requestId,String postWinNoticeUrl,
                                         DbUtil dbUtil, ZMTNetResponseListener<Integer> listListener) {

        HttpURLConnection conn = null;
        try {
            URL url = new URL(postWinNoticeUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            conn.setRequestMethod("GET");
            // Redirects are not followed, so a 3xx reply is kept as is. For example, a 302 falls
            // in the first range and is stored and reported as 302.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Content-Type", "application/x-protobuf");
            conn.connect();
            // Both ranges, 200–399 and 400–599, record the real code and report it through
            // onSuccess, so onFailure is never called here. A code below 200, including -1 for an
            // unreadable reply, or of 600 and above records nothing and makes no callback.
            if (conn.getResponseCode()>=200&&conn.getResponseCode()<400){
                // 记录响应码
                dbUtil.resetWinDb(context,adId, requestId,postWinNoticeUrl,conn.getResponseCode());
                if (listListener!=null){
                    listListener.onSuccess(conn.getResponseCode());
                }
            }if (conn.getResponseCode()>=400&&conn.getResponseCode()<600){
                // 记录响应码
                dbUtil.resetWinDb(context,adId, requestId,postWinNoticeUrl,conn.getResponseCode());
                if (listListener!=null){
                    listListener.onSuccess(conn.getResponseCode());
                }
            }
        } catch (Exception ex) {
            // 请求异常按401记录
            dbUtil.resetWinDb(context,adId, requestId,postWinNoticeUrl,ZMTErrorCode.CODE_OK_401);
            // Any exception, such as an invalid URL or a timeout, is stored and reported as 401.
            // The caller therefore sees the same 401 for a real HTTP 401 and for a failed request.
            if (listListener!=null){
                listListener.onSuccess(ZMTErrorCode.CODE_OK_401);
            }
        } finally {
            // The connection is always released, and any error from disconnect is swallowed.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {

                }
            }
        }
    }
}
