/*
 * Posts a transfer-market entry as one multipart HTTP request and reports progress to the caller
 * through a Handler. publish3 checks the phone format on the caller's thread. It then starts a
 * worker thread that copies the form values from SeekTeamAndPlayerView into the presenter's fields
 * and calls publish1. publish1 reads those fields and does the blocking post. Every outcome is
 * signalled by Message.arg1: 1 started, 4 no labels, 5 success, 2 failure, with the server or
 * failure text in obj.
 */
package com.dralatro.module.transfer.seek;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.TextMarchUtil;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class SeekTeamAndPlayerPresenter {
    private SeekTeamAndPlayerView view;

    private ArrayList<String> selectImage;//发布图片集合
    /**
     * Starts as "0" and is only ever replaced by a non-empty position from the view, so the
     * position part always has a value.
     */
    private String posStr = "0";
    private String contactInformation;//联系方式
    private String caption;
    private String labels;//个人标签
    private int numType;
    private int activeAreaId;
    private String contactMethod;
    private Context context;

    SeekTeamAndPlayerPresenter(Context c, SeekTeamAndPlayerView v) {
        context = c;
        view = v;
    }

    /**
     * Entry point for a publish; returns at once, and the outcome arrives later as handler
     * messages sent from the worker thread.
     */
    void publish3(final Context context, final Handler handler) {
        contactInformation = view.getContactInfo();

        // The format check applies only when the view reports a mobile contact and the field is
        // filled in; on failure a toast is shown and no thread is started or message sent.
        if (view.isMobile() && !TextUtils.isEmpty(contactInformation)) {
            if (!TextMarchUtil.isMobileNO(contactInformation)) {
                ToastUtils.showToast(context, "手机号格式错误!");
                return;
            }
        }
        // Reading the view and the network call in publish1 both happen on this new thread, so the
        // handler is the only way results get back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                numType = view.getNumType();
                if (!TextUtils.isEmpty(view.getPosition())) {
                    posStr = view.getPosition();
                }
                activeAreaId = view.getAreaId();
                caption = view.getCaption();
                labels = view.getLabel();
                contactMethod = view.getContactMethod();
                selectImage = view.getSelectImage();
                publish1(context, handler);
            }
        }).start();
    }

    /**
     * Blocking upload that expects the fields to be filled in first, as publish3 does; it always
     * sends arg1 1 first, then exactly one final message: 4, 5 or 2.
     */
    void publish1(Context context, Handler handler) {
        Message message;
        message = handler.obtainMessage();
        message.arg1 = 1;
        handler.sendMessage(message);
        HashMap<String, String> imgMap = new HashMap<>();
        // Labels are required: with none, the caller gets arg1 1 then arg1 4 and nothing is
        // posted.
        if (TextUtils.isEmpty(labels)) {
            Message m = handler.obtainMessage();
            m.arg1 = 4;
            handler.sendMessage(m);
            return;
        }
        HttpPost httpPost;
        DefaultHttpClient client;
        HttpResponse httpResponse;
        String respInfo;
        MultipartEntity entity;
        try {
            StringBuilder sb = new StringBuilder("http://203.0.113.10:80/free_kicker/apis/transfer/market/publish");
            final RequestAtomParam atomParam = RequestAtomParam.getInstance(context);
            // Shared request parameters from RequestAtomParam go in the query string, while the
            // form values travel as multipart parts in the body.
            sb.append("?").append(NewRequest.encodeParameters(atomParam.get()));
            String url = sb.toString();
            L.v("url ", url);
            httpPost = new HttpPost(url);
            entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            StringBody login_user_id = new StringBody(String.valueOf(App.Quickly.getUserId()), Charset.forName("UTF-8"));
            entity.addPart("login_user_id", login_user_id);
            StringBody typeNum_body = new StringBody(String.valueOf(numType), Charset.forName("UTF-8"));
            entity.addPart("typeNum", typeNum_body);
            if (!TextUtils.isEmpty(posStr)) {
                StringBody position_body = new StringBody(posStr, Charset.forName("UTF-8"));
                entity.addPart("position", position_body);
            }
            StringBody activeAreaId_body = new StringBody(String.valueOf(activeAreaId), Charset.forName("UTF-8"));
            entity.addPart("activeAreaId", activeAreaId_body);
            StringBody caption_body = new StringBody(caption, Charset.forName("UTF-8"));
            entity.addPart("caption", caption_body);
            StringBody labels_body = new StringBody(labels, Charset.forName("UTF-8"));
            entity.addPart("labels", labels_body);
            StringBody version_body = new StringBody("3.3.1", Charset.forName("UTF-8"));
            entity.addPart("version", version_body);
            if (!TextUtils.isEmpty(contactMethod)) {
                StringBody contactMethod_body = new StringBody(contactMethod, Charset.forName("UTF-8"));
                entity.addPart("contactMethod", contactMethod_body);
            }
            if (!TextUtils.isEmpty(contactInformation)) {
                StringBody contactInformation_body = new StringBody(contactInformation, Charset.forName("UTF-8"));
                entity.addPart("contactInformation", contactInformation_body);
            }
            // Each selected path becomes its own "imgs" file part; a path whose FileBody cannot be
            // built is skipped and the rest still upload.
            if (selectImage != null && selectImage.size() != 0) {
                for (int i = 0; i < selectImage.size(); i++) {
                    try {
                        FileBody bin = new FileBody(new File(selectImage.get(i)));
                        entity.addPart("imgs", bin);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no images, an empty "img" text part is sent instead of any "imgs" parts.
                StringBody img = new StringBody("");
                entity.addPart("img", img);
            }
            httpPost.setEntity(entity);
            client = new DefaultHttpClient();
            // Sets only the connect timeout, 60000 ms (60 s); no read timeout is set here.
            client.getParams().setParameter("http.connection.timeout", 60000);
            httpResponse = client.execute(httpPost);
            respInfo = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            L.v("response:-)" + respInfo);
            // A 200 reply is parsed as JSON: a "status" above 0 yields arg1 5, and otherwise arg1
            // 2, both with the server's "msg". Any other HTTP code yields arg1 2 with a fixed
            // failure text.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                if (respInfo != null) {
                    JSONObject object = new JSONObject(respInfo);
                    // A reply lacking "status" or "msg", or one that is not JSON, throws
                    // JSONException and ends in the arg1 2 branch below.
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    L.v("PublishPhotoActivity  status " + status);
                    if (status > 0) {
                        message = handler.obtainMessage();
                        message.arg1 = 5;
                        message.obj = msg;
                        handler.sendMessage(message);
                    } else {
                        message = handler.obtainMessage();
                        message.arg1 = 2;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }
                } else {
                    message = handler.obtainMessage();
                    message.arg1 = 2;
                    handler.sendMessage(message);
                }
            } else {
                message = handler.obtainMessage();
                message.arg1 = 2;
                message.obj = "发布失败";
                handler.sendMessage(message);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            // obtainMessage(what, arg1, arg2, obj) puts 2 in arg1, so the handler sees network
            // errors the same way as a rejected post.
            handler.sendMessage(handler.obtainMessage(0, 2, 0, "发布失败"));
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(0, 2, 0, "发布失败"));
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(0, 2, 0, "发布失败"));
        }
    }
}
