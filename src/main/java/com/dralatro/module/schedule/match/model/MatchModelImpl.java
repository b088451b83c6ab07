/*
 * Implements the match model over two HTTP paths. Most operations go through RequestSender, with a
 * CommonResponseListener that passes the parsed wrapper to onSuccess and turns any error into
 * onError, dropping its details. The lineup fetch builds its own NewRequest and queues it through
 * the VolleyModelProxy under TAG_GET_LINE_UP, so cancel with that tag can drop it. The lineup
 * upload is a blocking multipart POST through Apache DefaultHttpClient that returns the server
 * status, or -3 on any failure, so on Android it must run off the main thread.
 */
package com.dralatro.module.schedule.match.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.model.wrapper.WrapperLineUp;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.mvp.model.VolleyModel;
import com.dralatro.mvp.model.VolleyModelProxy;
import com.dralatro.net.RequestAtomParam;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.umeng.fb.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Also implements VolleyModel by passing putRequest and cancel to its own proxy, so queued
 * requests and their loading display stay with this model's context.
 */
public class MatchModelImpl implements MatchModel, VolleyModel {
    /**
     * Tag under which the lineup fetch is queued; pass it to cancel to drop that request.
     */
    public static final int TAG_GET_LINE_UP = 1;
    private Context context;
    private VolleyModel volleyModel;

    public MatchModelImpl(Context context) {
        this.context = context;
        this.volleyModel = new VolleyModelProxy(context);
    }

    @Override
    public void httpSignUp(int matchId, int teamId, int userId, final HttpCallBack<DataWrapper> callBack) {
        RequestSender.signUpMatch(context, matchId, teamId, userId, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper dataWrapper) {
                callBack.onSuccess(dataWrapper);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String s) {
                callBack.onError();
            }
        });
    }

    @Override
    public void httpLeave(int matchId, int teamId, int userId, String reason, final HttpCallBack<DataWrapper> callBack) {
        // RequestSender takes the reason before the ids here, unlike the order in the interface
        // method.
        RequestSender.unSignUpMatch(context, reason, matchId, teamId, userId, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper dataWrapper) {
                callBack.onSuccess(dataWrapper);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String s) {
                callBack.onError();
            }
        });
    }
    @Override
    public void httpPending(int matchId, int teamId, int userId, final HttpCallBack<DataWrapper> callBack) {
        RequestSender.pendingMatch(context, matchId, teamId, userId, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper dataWrapper) {
                callBack.onSuccess(dataWrapper);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String s) {
                callBack.onError();
            }
        });
    }
    @Override
    public void httpMatchDetail(int matchId, final HttpCallBack<WrapperMatch> callBack) {
        RequestSender.detailMatch(context, matchId, new CommonResponseListener<WrapperMatch>() {
            @Override
            protected void handleResponse(WrapperMatch wrapper) {
                callBack.onSuccess(wrapper);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String s) {
                callBack.onError();
            }
        });
    }

    @Override
    public void httpSignIn(int matchId, int userId, final HttpCallBack<DataWrapper> callBack) {
        // Check-in and check-out share signInMatch; false here selects check-in, and httpSignOut
        // passes true.
        RequestSender.signInMatch(context, matchId, userId, false, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper dataWrapper) {
                callBack.onSuccess(dataWrapper);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String s) {
                callBack.onError();
            }
        });
    }

    @Override
    public void httpSignOut(int matchId, int userId, final HttpCallBack<DataWrapper> callBack) {
        RequestSender.signInMatch(context, matchId, userId, true, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper dataWrapper) {
                callBack.onSuccess(dataWrapper);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String s) {
                callBack.onError();
            }
        });
    }

    @Override
    public void getLineUpPic(int matchId, int teamId, final HttpCallBack<WrapperLineUp> callBack) {
        // Ids go into the path, not the query: matchId 12 and teamId 3 give
        // "apis/matches/12/formationInfo/3".
        String api = "apis/matches/" + matchId + "/formationInfo/" + teamId;

        // Left empty; the request sends no extra parameters of its own.
        HashMap<String, String> params = new HashMap<String, String>();
        NewRequest request = NewRequest.getRequest(context, api, new CommonResponseListener<WrapperLineUp>() {
            @Override
            protected void handleResponse(WrapperLineUp wrapperLineUp) {
                callBack.onSuccess(wrapperLineUp);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String s) {
                callBack.onError();
            }
        }, WrapperLineUp.class, params);

        // Passing true asks the proxy to show its loading display while the request runs.
        putRequest(TAG_GET_LINE_UP, request, true);
    }

    @Override
    public int putLineUpPic(int matchId, int teamId, boolean isPush, String imagePath) {
        try {
            // Starts from the map RequestAtomParam returns and adds the three upload values, which
            // are then encoded into the query string.
            HashMap<String, String> params = RequestAtomParam.getInstance(context).get();
            params.put("matchId", String.valueOf(matchId));
            params.put("teamId", String.valueOf(teamId));
            params.put("isPush", String.valueOf(isPush));
            // matchId and teamId appear in the path, again in the query string, and once more as
            // multipart parts below.
            String apiUrl = "http://203.0.113.10:80/free_kicker/apis/matches/" + matchId + "/formation/" + teamId + "?" + NewRequest.encodeParameters(params);
            HttpPost httpPost = new HttpPost(apiUrl);
            L.v("NewRequest", apiUrl);
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            reqEntity.addPart("teamId", new StringBody(String.valueOf(teamId), Charset.forName("UTF-8")));
            reqEntity.addPart("matchId", new StringBody(String.valueOf(matchId), Charset.forName("UTF-8")));
            reqEntity.addPart("isPush", new StringBody(String.valueOf(isPush), Charset.forName("UTF-8")));
            // No file check is made here; if imagePath cannot be read, the IOException raised
            // while sending is caught below and the method returns -3.
            reqEntity.addPart("formationImg", new FileBody(new File(imagePath)));

            Log.e("TAG", "--update " + imagePath);
            httpPost.setEntity(reqEntity);
            DefaultHttpClient client = new DefaultHttpClient();
            // Only the connection timeout, 60000 ms, is set on this client.
            client.getParams().setParameter("http.connection.timeout", 60000);
            HttpResponse response = client.execute(httpPost);
            // Any status other than 200 skips the body and falls through to the final return -3.
            if (response.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");

                // -3 also covers an empty result and a body that does not parse into a
                // DataWrapper.
                if (null == result)
                    return -3;
                L.v("response:-)" + result);
                DataWrapper dataWrapper = StringHelper.JsonHelper.fromJson(result, DataWrapper.class);
                if (null == dataWrapper)
                    return -3;
                // Otherwise returns whatever status code the server puts in its JSON reply.
                return dataWrapper.getStatus();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Protocol and I/O failures also end here, so callers see one failure value, -3, for every
        // kind of failure.
        return -3;
    }

    @Override
    public void putRequest(int tag, NewRequest request, boolean isShowLoading) {
        volleyModel.putRequest(tag, request, isShowLoading);
    }

    @Override
    public void cancel(int tag) {
        volleyModel.cancel(tag);
    }

}
