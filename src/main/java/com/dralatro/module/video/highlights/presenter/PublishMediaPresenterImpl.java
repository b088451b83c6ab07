/*
 * Presenter for the screen that publishes a recorded video, highlight reel or single clip as a
 * post, with topic tags, visibility and optional pinning. The constructor builds the views and
 * fills the text box from the launching intent's upload type; the text watcher and
 * onActivityResult keep the topic map in step with the "#name#" markers typed in the box.
 * publishMedia gathers the form through generateParam and either hands it to UploadVideoService
 * (highlights) or posts it itself on a background task through sendForm. The loading dialog, the
 * success flag and imageBytes are shared between that background thread and the UI thread.
 */
package com.dralatro.module.video.highlights.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.SelectMatchActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.dialog.DialogLoadingSimpleStyle;
import com.dralatro.model.ModelPublishMatch;
import com.dralatro.module.record.view.MediaRecordActivity;
import com.dralatro.module.topic.activity.InsertTopicActivity;
import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.db.dao.VideoItemDao;
import com.dralatro.module.video.highlights.view.PublishMediaActivity;
import com.dralatro.module.video.highlights.view.PublishMediaView;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.service.UploadVideoService;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.CustomMultipartEntity;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.NetUtil;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.UserEvent;
import com.dralatro.view.KeyboardMonitorLayout;
import com.dralatro.view.ShareView;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishMediaPresenterImpl implements PublishMediaPresenter, View.OnClickListener {
    private static final String TAG = "PublishMediaPresenterImpl";
    /**
     * Toggled by changePermission; when true the post is sent with visibleRange "1" plus the pin
     * fields, otherwise visibleRange "0" and no pin fields.
     */
    private boolean isInTeam = false;
    private final PublishMediaView publishMediaView;
    private final PublishMediaActivity activity;
    private final String videoPath;
    private final int videoWidth;
    private final int videoHeight;
    /**
     * Set by sendForm on the background thread once the server reports a positive status; read
     * afterwards on that same thread to decide whether to delete the local video, and by back() to
     * skip the discard prompt.
     */
    private boolean publishVideoSuccess;
    private DialogLoadingSimpleStyle loadingDialog;
    public UMSocialService mController;
    /**
     * PNG bytes of the screenshot built in generateParam, kept so the success handler can pass the
     * same image to the share view.
     */
    public byte[] imageBytes;
    public int uploadType;
    public JSONObject result;
    public boolean[] selected;
    private ScrollView scrollView;
    private InputMethodManager imm;
    private RelativeLayout insert_bar;
    private ShareView sync_share;
    private ModelPublishMatch match;
    /**
     * Zero means no match chosen; generateParam fills it from match on first use and sends it only
     * when positive.
     */
    private int matchId = 0;
    private ImageView topic;
    private int topicId;
    private String topicName = "";
    //存放话题
    private HashMap<String, String> topics;
    /**
     * Maps a topic name, as it appears between "#" marks, to its id; getTopicIds sends only the
     * ids whose name still appears in the text.
     */
    private KeyboardMonitorLayout root;
    private TextView retract;

    /**
     * Runs init() first, then resets the pin controls to off and hidden, since the post starts as
     * public. The video size comes from the same intent extras MediaRecordActivity uses. The share
     * controller is read from UmShareUtils' static field right after an instance is created;
     * onActivityResult needs it for sign-in callbacks.
     */
    public PublishMediaPresenterImpl(PublishMediaActivity presenter) {
        publishMediaView = presenter;
        activity = presenter;
        init();
        publishMediaView.setPutTop(false);
        publishMediaView.setPutTopAreaVisibility(View.GONE);
        publishMediaView.setPutTopDaysAreaVisibility(View.GONE);
        videoPath = activity.getIntent().getStringExtra("video_path");
        videoWidth = activity.getIntent().getIntExtra(MediaRecordActivity.VIDEO_WIDTH, 0);
        videoHeight = activity.getIntent().getIntExtra(MediaRecordActivity.VIDEO_HEIGHT, 0);
        new UmShareUtils();
        mController = UmShareUtils.mController;
    }

    /**
     * Looks up the views, attaches the text watcher and click listeners, then seeds the text for
     * the upload type. The watcher is attached before the seeding, so each setText here passes
     * through it.
     */
    private void init() {
        scrollView = (ScrollView) activity.findViewById(R.id.scroll_view);

        imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        insert_bar = (RelativeLayout) activity.findViewById(R.id.insert_bar);
        insert_bar.findViewById(R.id.vote).setVisibility(View.GONE);//隐藏投票按钮

        sync_share = (ShareView) activity.findViewById(R.id.sync_share);
        publishMediaView.getEditText().addTextChangedListener(watcher);
        root = (KeyboardMonitorLayout) activity.findViewById(R.id.rootview);
        // 插入话题
        topic = (ImageView) insert_bar.findViewById(R.id.topic);
        topic.setOnClickListener(this);
        // 收起键盘
        retract = (TextView) insert_bar.findViewById(R.id.retract);
        retract.setOnClickListener(this);

        // When the keyboard opens, the scroll view moves up by 200 dp. When it closes, the jump to
        // the bottom is posted so it runs after the layout has settled.
        root.setListener(new KeyboardMonitorLayout.InputWindowListener() {

            @Override
            public void show() {
                scrollView.smoothScrollBy(0, DensityUtil.dip2px(200));
            }

            @Override
            public void hidden() {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
        topics = new HashMap<String, String>();
        uploadType = activity.getIntent().getIntExtra("upload_type", PublishMediaActivity.UPLOAD_TYPE_VIDEO);
        // Plain picture and video uploads start with an empty box. Highlight and single-clip
        // uploads put their fixed topic into the map before writing "#topic#," into the text.
        // Because that text holds a "#...#" marker, the watcher keeps the map instead of clearing
        // it. Because the text ends in "," rather than "#", it does not open the topic picker.
        switch (uploadType) {
            case PublishMediaActivity.UPLOAD_TYPE_PICTURE:
                break;
            case PublishMediaActivity.UPLOAD_TYPE_VIDEO:
                break;
            case PublishMediaActivity.UPLOAD_TYPE_HIGHLIGHTS:
                //比赛集锦
                if (VolleyUtil.debug) {
                    topics.put("比赛集锦", String.valueOf("91"));
                } else {
                    topics.put("比赛集锦", String.valueOf("85"));
                }
                setDynamicText("#比赛集锦#," + activity.getIntent().getStringExtra("videoName"));
                break;
            case PublishMediaActivity.UPLOAD_TYPE_SINGLE:
                if (VolleyUtil.debug) {
                    topics.put("精彩镜头", String.valueOf("92"));
                } else {
                    topics.put("精彩镜头", String.valueOf("86"));
                }
                String video_path = activity.getIntent().getStringExtra("video_path");
                if (!TextUtils.isEmpty(video_path)) {
                    VideoItemDao dao = new VideoItemDao(activity);
                    VideoItemBean videoItemBean = dao.query(video_path);
                    // Without a stored record for this path the name part is empty, so the text is
                    // just the marker and a comma.
                    String name = videoItemBean != null ? CheckUtils.checkName(videoItemBean.getEventUserName(), "") + CheckUtils.checkName(videoItemBean.getEventName(), "") : "";
                    setDynamicText("#精彩镜头#" + "," + name);
                } else {
                    setDynamicText("#精彩镜头#" + ",");
                }
                break;
        }
        // Puts the cursor after the seeded text, so typing continues after the topic marker.
        publishMediaView.getEditText().setSelection(getDynmicText().length());
    }

    /**
     * Works as a toggle rather than a plain show. The first call creates the dialog and shows it,
     * which cannot be cancelled by touching outside. Later calls hide it if it is showing and show
     * it again if not. The success and no-network paths rely on this: their second call closes the
     * dialog opened by publishMedia.
     */
    private void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new DialogLoadingSimpleStyle
                    .Sbuilder(activity).create();
            loadingDialog.setIsCancleOutTouch(false);
            loadingDialog.show("发布中...");
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            } else {
                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void publishMedia() {
        // The common request parameters are encoded into the query string; the form fields
        // themselves go in the multipart body.
        final String url = "http://203.0.113.10:80/free_kicker/apis/tweet/publish?" + NewRequest.encodeParameters(RequestAtomParam.getInstance(activity.getApplicationContext()).get());
        L.e(TAG, "url : " + url);
        // Highlight reels are uploaded by UploadVideoService in the background. It receives the
        // URL, the selected share targets and the whole parameter map, including the screenshot
        // bytes and File. The screen closes at once, so no dialog is shown on this path.
        if (uploadType == PublishMediaActivity.UPLOAD_TYPE_HIGHLIGHTS) {
            MobclickAgentUtil.onEvent("3007");
            Intent intent = new Intent(activity, UploadVideoService.class);
            intent.putExtra("url", url);
            intent.putExtra("share", sync_share.getSelected());
            intent.putExtra("params", generateParam());
            activity.startService(intent);
            activity.finish();
        } else {
            // 上传视频
            showDialog();
            // sendForm blocks, so it runs on a task thread. Its UI work is posted back through
            // runOnUiThread.
            App.addTask(new Runnable() {
                @Override
                public void run() {
                    if (NetUtil.hasConnectedNetwork(activity)) {
                        sendForm(url, generateParam());
                        //删除本地视频文件
                        if (uploadType == PublishMediaActivity.UPLOAD_TYPE_VIDEO && publishVideoSuccess) {
                            MobclickAgentUtil
                                    .onEvent("1346");
                            deleteFile();
                        }

                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(activity, "很遗憾!你的网络出问题了,视频上传不了");
                                // Second toggle call: closes the dialog opened just before the
                                // task was queued.
                                showDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    private void deleteFile() {
        File file = new File(videoPath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void back() {
        if (publishVideoSuccess) {
            activity.finish();
        } else {
            showBackDialog();
        }
    }

    private void showBackDialog() {
        DialogUtil.showIOSDialog(activity, "您的视频尚未发布，\n 确定放弃发布吗？", "确定",
                "取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }, null);
    }


    /**
     * Builds the form fields, with String values except for the screenshot (byte[]) and the video
     * (File); sendForm picks a multipart body type from those keys. teamId is sent only when
     * non-zero, and matchId only when positive.
     */
    public HashMap<String, Object> generateParam() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        int teamId = App.Quickly.getMainTeamId();
        if (teamId != 0) {
            param.put("teamId", String.valueOf(teamId));
            L.e(TAG, "teamId " + String.valueOf(teamId));
        }
        if (matchId == 0) {
            if (match != null) {
                matchId = match.getMatchId();
            }
        }
        if (matchId > 0) {
            param.put("matchId", String.valueOf(matchId));
            L.e(TAG, "matchId " + String.valueOf(matchId));
        }

        if (isInTeam) {
            param.put("putTop", publishMediaView.isPutTop() ? "1" : "0");
            param.put("putTopTimeLength", publishMediaView.getPutTopDays());
        }

        // The body text is sent without topic markers. Example: "#goal#, nice finish" loses
        // "#goal#" to the regex, leaving ", nice finish". The loop then removes the leading comma,
        // leaving "nice finish". The markers travel separately as topicIds.
        String putTopDays = getDynmicText();
        putTopDays = putTopDays.trim().replaceAll(regularExpression, "").trim();
        while (putTopDays.startsWith(",")) {
            putTopDays = putTopDays.substring(1, putTopDays.length()).trim();
        }
        putTopDays = putTopDays.trim();
        param.put("tweetsContent", putTopDays);
        L.e(TAG, "tweetsContent " + putTopDays);


        param.put("visibleRange", isInTeam ? "1" : "0");

        L.e(TAG, "visibleRange " + (isInTeam ? "1" : "0"));

        // Highlights use the thumbnail image passed in the intent, scaled to 640x360. Other types
        // take a frame from the video file. If either returns null, no screenshot part is sent.
        // PNG is lossless, so the quality argument of 100 has no effect on it.
        if (uploadType == PublishMediaActivity.UPLOAD_TYPE_HIGHLIGHTS) {
            Bitmap bitmap = BitmapUtil.getImageThumbnail(activity.getIntent().getStringExtra("videoThumbnailPath"), 640, 360);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                imageBytes = baos.toByteArray();
                param.put("videoScreenshotImg", imageBytes);
            }
        } else {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                imageBytes = baos.toByteArray();
                param.put("videoScreenshotImg", imageBytes);
            }
        }

        File video = new File(videoPath);
        param.put("videoFile", video.getAbsoluteFile());
        L.e(TAG, "videoFile " + video.getAbsolutePath() + "File Length" + video.length());

        L.w(TAG, "picOrVideo  : " + uploadType);
        // Maps the upload type to the server's content code: picture 0, single clip 3, highlights
        // 2, anything else (plain video) 1.
        if (uploadType == PublishMediaActivity.UPLOAD_TYPE_PICTURE) {
            param.put("picOrVideo", "0");
        } else if (uploadType == PublishMediaActivity.UPLOAD_TYPE_SINGLE) {
            param.put("picOrVideo", "3");
        } else if (uploadType == PublishMediaActivity.UPLOAD_TYPE_HIGHLIGHTS) {
            param.put("picOrVideo", "2");
        } else {
            param.put("picOrVideo", "1");
        }

        // getTopicIds returns null when no stored topic appears in the text, so the field is then
        // omitted.
        String topicIds = getTopicIds();
        if (topicIds != null && !TextUtils.isEmpty(topicIds)) {
            param.put("topicIds", topicIds);
        }
        return param;
    }

    /**
     * Posts the map as a multipart form and acts on the reply. Any key other than the screenshot
     * and the video must hold a String, or the cast fails. The progress listener only logs byte
     * counts. The connection timeout is 6000 ms.
     */
    public void sendForm(String url, HashMap<String, Object> parameterMap) {
        try {
            HttpPost httpPost = new HttpPost(url);
            CustomMultipartEntity entity = new CustomMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                    new CustomMultipartEntity.ProgressListener() {
                        @Override
                        public void transferred(long num) {
                            L.e(TAG, "Progress " + num);
                        }
                    });

            Object value;
            for (Map.Entry<String, Object> entry : parameterMap.entrySet()) {
                value = entry.getValue();
                if ("videoScreenshotImg".equals(entry.getKey())) {
                    entity.addPart(entry.getKey(), new ByteArrayBody((byte[]) value, "image"));
                } else if ("videoFile".equals(entry.getKey())) {
                    entity.addPart(entry.getKey(), new FileBody((File) value));
                } else {
                    entity.addPart(entry.getKey(), new StringBody((String) value));
                }
            }
            httpPost.setEntity(entity);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);// 设置连接超时
            HttpResponse response = httpClient.execute(httpPost);

            // The body is read as UTF-8 before the status code is checked, so it is logged on
            // every outcome.
            String result = EntityUtils.toString(
                    response.getEntity(), HTTP.UTF_8);
            L.e(TAG, result);
            // On HTTP 200 the dialog is closed through the toggle, then the JSON decides the
            // outcome. A missing "status" or "msg" field throws JSONException, which ends in
            // notifyUploadFailed. A status above zero counts as published; zero or below only
            // shows a failure toast.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog();
                    }
                });

                if (result != null) {
                    L.e(TAG, "发布视频返回：" + result);
                    final JSONObject res = new JSONObject(result);
                    final int status = res.getInt("status");
                    res.getString("msg");
                    L.v("PublishPhotoActivity  status " + status);
                    if (status > 0) {
                        L.e(TAG, "发布动态成功！！！！！");
                        publishVideoSuccess = true;
                        // The finish call only requests the close, so the rest of this runnable
                        // still runs: it opens the post detail and passes the text and screenshot
                        // to the share view.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                                publishVideoSuccess = true;
                                toDynamicDetail(res);
                                sync_share.share(status, getDynmicText(), imageBytes);
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(activity, "视频上传失败！");
                            }
                        });


                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(activity, R.string.network_error);
                        }
                    });
                }
            } else {
                // Any status other than 200 is treated like a network error.
                notifyUploadFailed();
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            notifyUploadFailed();
        } catch (IOException e) {
            e.printStackTrace();
            notifyUploadFailed();
        } catch (JSONException e) {
            e.printStackTrace();
            notifyUploadFailed();
        }

    }

    /**
     * Unlike showDialog, this only ever hides the dialog, and only if it is showing, so it is safe
     * to call from any failure point.
     */
    private void notifyUploadFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showToast(activity, R.string.network_error);
            }
        });
    }

    /**
     * Trimmed text of the box; getTopicIds, generateParam and the watcher all read the text
     * through here.
     */
    private String getDynmicText() {
        return publishMediaView.getEditText().getText().toString().trim();
    }

    /**
     * Appends to the current trimmed text, so trailing spaces are dropped before appendStr is
     * added.
     */
    private void setDynamicText(String appendStr) {
        String content = getDynmicText();
        publishMediaView.getEditText().setText(content + appendStr);
    }

    /**
     * The reply's "data" field holds a page address. If it is missing or empty, the screen just
     * finishes with RESULT_OK. Otherwise that page opens in UserLeaderActivity before finishing.
     */
    private void toDynamicDetail(JSONObject result) {
        String url = "";
        try {
            url = result.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, UserLeaderActivity.class);
            intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
            intent.putExtra("loadUrl", url);
            activity.setResult(Activity.RESULT_OK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Joins the ids of topics whose names still appear in the text, each followed by a comma.
     * Example: with {A:"7", B:"9"} and text "#A# hi", the result is "7,". HashMap order decides
     * the order of the ids. The result is null when the map is empty or nothing matches.
     */
    private String getTopicIds() {
        String ids = null;
        if (topics.size() > 0) {
            StringBuffer sb = new StringBuffer();
            Iterator iter = topics.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                String dynmicText = getDynmicText();
                if (dynmicText != null && dynmicText.contains(key)) {
                    sb.append(val + ",");
                }
            }
            System.out.println("topicIds" + sb.toString());
            if (sb.length() > 0) {
                ids = sb.toString();
            }
        }
        return ids;
    }



    @Override
    public void selectMatch() {
        Intent intent = new Intent(activity, SelectMatchActivity.class);
        // Request code 100 is matched in onActivityResult to read the chosen match.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result is first offered to the share sign-in handler, so third-party authorisation
        // can finish even while this screen handles its own codes.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(resultCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The match is stored here; generateParam turns it into matchId when the form is
            // built.
            match = (ModelPublishMatch) intent.getSerializableExtra("match");
            String matchText = intent.getStringExtra("match_text");
            publishMediaView.setOwnershipMatch(matchText);
        } else if (requestCode == PublishMediaActivity.REQUEST_CODE_INSERT_TOPIC && resultCode == activity.RESULT_OK) {
            //话题
            String name = intent.getStringExtra("name");
            // Storing the pair lets getTopicIds send this id while the name stays in the text.
            if (name != null & !TextUtils.isEmpty(name)) {
                topics.put(name, intent.getStringExtra("id"));

                topic.setImageResource(R.drawable.insert_topic_yellow);
            }

            String mContent = getDynmicText();

            // A text of one character or less is dropped. This covers a lone "#" typed to open the
            // picker. A longer text loses only a trailing "#", so the picker's trigger character
            // is not left behind.
            if (mContent == null || mContent.length() <= 1) {
                mContent = "";
            }
            if (mContent.endsWith("#")) {
                mContent = mContent.substring(0, mContent.length() - 1);
            }
            // The topic is put in front as "#name# , " unless the name is already present, so
            // choosing the same topic again does not duplicate it.
            if (!mContent.contains(name)) {
                publishMediaView.getEditText().setText("#" + name + "# , " + mContent);
            }
            publishMediaView.getEditText().setSelection(publishMediaView.getEditText().getText().length());

        }
    }


    @Override
    public void changePutTopState() {
        if (publishMediaView.isPutTop()) {
            publishMediaView.setPutTop(false);
            publishMediaView.setPutTopDaysAreaVisibility(View.GONE);
        } else {
            publishMediaView.setPutTop(true);
            publishMediaView.setPutTopDaysAreaVisibility(View.VISIBLE);

            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public void changePermission() {
        if (!isInTeam) {
            isInTeam = true;
            publishMediaView.setPermissionImg(R.drawable.dynamic_private);
            publishMediaView.setPermissionTxt("队内");
            publishMediaView.setPutTopAreaVisibility(View.GONE);
            publishMediaView.setPutTopDaysAreaVisibility(View.GONE);
            if (App.Quickly.hasManageTeamPermission()) {
                publishMediaView.setPutTop(false);
                publishMediaView.setPutTopAreaVisibility(View.VISIBLE);
            }
        } else {
            isInTeam = false;
            publishMediaView.setPermissionImg(R.drawable.dynamic_public);
            publishMediaView.setPermissionTxt("公开");
            publishMediaView.setPutTopAreaVisibility(View.GONE);
            publishMediaView.setPutTopDaysAreaVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic://插入话题
                insertTopic();
                break;
            case R.id.retract:
                imm.hideSoftInputFromWindow(publishMediaView.getEditText().getWindowToken(), 0);
                break;
        }
    }

    /**
     * Must stay declared above watcher: field initialisers run in textual order, and the watcher
     * compiles this pattern while it is being initialised. generateParam uses the same pattern to
     * strip markers.
     */
    private String regularExpression = "#[^#]*#";
    private TextWatcher watcher = new TextWatcher() {
        // Text length recorded in beforeTextChanged, so onTextChanged can tell an insertion from a
        // deletion.
        private int length = 0;
        private Pattern compile = Pattern.compile(regularExpression);
        private Matcher matcher;

        @Override
        public void onTextChanged(CharSequence str, int start, int before, int count) {
            // Opens the topic picker only when the text grew and now ends with "#", so deleting
            // back to a "#" does not open it. The 300 ms delay lets the edit settle before the new
            // screen starts.
            if (length < str.length() && str.toString().endsWith("#")) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, InsertTopicActivity.class);
                        activity.startActivityForResult(intent,
                                PublishMediaActivity.REQUEST_CODE_INSERT_TOPIC);
                    }
                }, 300);

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            length = s.length();
        }

        @Override
        public void afterTextChanged(Editable s) {
            String p = getDynmicText();
            matcher = compile.matcher(p);
            // When no "#...#" marker remains, the icon resets and the whole topic map is cleared.
            // Deleting every marker therefore forgets all chosen ids, even if a topic name is
            // still in the plain text.
            if (p != null && matcher.find()) {
                topic.setImageResource(R.drawable.insert_topic_yellow);
            } else {
                topic.setImageResource(R.drawable.insert_topic);

                topics.clear();
            }
        }
    };

    @Override
    public void insertTopic() {
        // Same request code as the typed "#" trigger, so both paths end in the topic branch of
        // onActivityResult.
        Intent intent = new Intent(activity, InsertTopicActivity.class);
        activity.startActivityForResult(intent, PublishMediaActivity.REQUEST_CODE_INSERT_TOPIC);
    }

    @Override
    public void onEvent(UserEvent event) {
    }
}
