/*
 * Drives the highlight-editing screen: it lists local video sets in an EditVideoAdapter, records a
 * chosen match, and builds one highlight video from the selected clips. Pressing edit checks the
 * selection and name, shows a blocking dialog and hands a JoinRun to App. JoinRun prepares asset
 * files, clears cache folders, renders the match card to video, queues header, match video when
 * set, selected clips in order and footer, converts each to TS and joins them. Success reaches the
 * handler as message 110, which closes the dialog and opens ActivityAddBgm; each failure callback
 * closes it through onJoinFailed.
 */
package com.dralatro.module.video.highlights.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.SelectMatchActivity;
import com.dralatro.api.newrecorder.FFhelper;
import com.dralatro.api.newrecorder.VideoDiskCache;
import com.dralatro.dialog.DialogNotify;
import com.dralatro.model.ModelPublishMatch;
import com.dralatro.module.highlights.recorder.ActivityAddBgm;
import com.dralatro.module.highlights.recorder.AssetsUtils;
import com.dralatro.module.highlights.recorder.ViewMatchInset;
import com.dralatro.module.video.highlights.adapter.EditVideoAdapter;
import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.db.dao.VideoItemDao;
import com.dralatro.module.video.highlights.model.LocalVideoListModel;
import com.dralatro.module.video.highlights.view.EditVideoActivity;
import com.dralatro.net.HttpCallBack;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.L;
import com.dralatro.utils.MobclickAgentUtil;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EditVideoPresenter implements HttpCallBack<ArrayList<VideoSetBean>> {

    private static final String TAG = "EditVideoPresenter";
    /**
     * Pairs the startActivityForResult call in onSelectMatchPressed with the check in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_MATCH = 0x01;
    public final EditVideoActivity mContext;
    public EditVideoAdapter adapter;
    /**
     * Set from the selection result and later cast to ModelPublishMatch; when non-null, the
     * rendered match video is joined right after the header.
     */
    public Serializable match;

    /**
     * Taken from the first selected clip during the join and passed on to ActivityAddBgm.
     */
    private String videoThumbnailPath;
    /**
     * Overwritten only when the activity gives a non-empty name, so an empty entry keeps the
     * previous value; passed to ActivityAddBgm.
     */
    public String videoName;
    private DialogNotify loadingDialog;


    public EditVideoPresenter(EditVideoActivity activity) {
        mContext = activity;
        // getData runs synchronously, so onSuccess may build the adapter before this constructor
        // returns; the handler field is already set, because field initializers run before the
        // constructor body.
        new LocalVideoListModel(mContext, "asc", this);
        fFhelper = new FFhelper();
        videocache = new VideoDiskCache(mContext);
    }

    /**
     * Built without a looper, so it uses the looper of the thread that creates the presenter;
     * message 110 carries the joined file path in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 110) {
                setProgress(false, "");
                String path = (String) msg.obj;
                ActivityAddBgm.open(mContext, path, videoName, videoThumbnailPath);
            }
        }
    };

    /**
     * The dialog is created once and reused, and touching outside does not close it, so it stays
     * up for the whole join.
     */
    public void setProgress(boolean show, String text) {
        if (loadingDialog == null) {
            loadingDialog = new DialogNotify.Sbuilder(mContext).create();
            loadingDialog.setIsCancleOutTouch(false);
        }
        if (show) {
            loadingDialog.show(text);
        } else {
            loadingDialog.dismiss();
        }
    }

    private void onJoinFailed() {
        // Failures arrive from ffmpeg callbacks; posting to the handler runs the dialog and toast
        // on the handler's thread rather than the caller's.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setProgress(false, "");
                ToastUtils.showToast("集锦生成失败");
            }
        });
    }

    public void onBackPressed(View view) {
        mContext.finish();
    }

    public void onEditVideoPressed(View view) {
        // At least one selected clip is required before the name is checked.
        if (adapter == null || adapter.selectMap.size() < 1) {
            ToastUtils.showToast(mContext, "请选择1 - 12 个镜头！");
            return;
        }
        String videoName = mContext.getEditVideoName();
        if (!TextUtils.isEmpty(videoName)) {
            this.videoName = videoName;
        }
        // The raw text from the activity, not the field, goes to checkFileName; an empty result
        // means no usable name and stops here.
        String realVideoName = CheckUtils.checkFileName(videoName);
        if (!TextUtils.isEmpty(realVideoName)) {
            setProgress(true, "集锦生成中, \n" +
                    " 请 耐 心 等 待...");
            // Joining runs off the UI thread. The dialog stays open until message 110 arrives or a
            // step fails.
            App.addTask(new JoinRun(realVideoName));
        } else {
            ToastUtils.showToast("请输入集锦名称");
        }
    }


    public void onSelectMatchPressed(View view) {
        MobclickAgentUtil.onEvent("3006");
        mContext.startActivityForResult(new Intent(mContext, SelectMatchActivity.class), REQUEST_CODE_SELECT_MATCH);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_SELECT_MATCH == requestCode && Activity.RESULT_OK == resultCode) {
            // Assumes the result Intent is present whenever the result is OK.
            match = data.getSerializableExtra("match");
            String str = data.getStringExtra("match_text");
            mContext.setSelectMatchText(str);
            if (match != null) {
                // Passes the match and the activity's match insert view to ViewMatchInset;
                // createMatchVideo later snapshots that same view.
                new ViewMatchInset(mContext,mContext.getMatchInsert(), (ModelPublishMatch) match);

            }
        }
    }


    @Override
    public void onSuccess(int code, ArrayList<VideoSetBean> videoSetBeenList) {
        // The first result sets a linear layout manager and attaches a new adapter; later results
        // only replace its data.
        if (adapter != null) {
            adapter.setData(videoSetBeenList);
        } else {
            mContext.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new EditVideoAdapter(mContext);
            mContext.getRecyclerView().setAdapter(adapter);
            adapter.setData(videoSetBeenList);
        }
    }

    @Override
    public void onError(int code) {

    }

    /**
     * 合成集锦
     */
    FFhelper fFhelper;
    /**
     * Owns the cache folders and the shared lists tempFilesMp4Join and tempFilesTs that the join
     * callbacks fill and compare.
     */
    VideoDiskCache videocache;

    class JoinRun implements Runnable {
        /**
         * The checked file name from onEditVideoPressed.
         */
        String videoName;

        public JoinRun(String videoName) {
            this.videoName = videoName;
        }

        @Override
        public void run() {
            L.e(TAG, "EditVideo start");

            //集锦 头，尾 两段视频
            String header = videocache.createBgmFile(AssetsUtils.getMusicName(5));
            String footer = videocache.createBgmFile(AssetsUtils.getMusicName(6));

            // Only paths here; the copy steps below create the files from assets if they are
            // missing.
            String silent_audio = videocache.createBgmFile(AssetsUtils.getMusicName(7));

            L.e(TAG, "video_temp_max :" + videocache.tempDir.listFiles().length);
            L.e(TAG, "bgm_cache_max :" + videocache.bgmDir.listFiles().length);
            L.e(TAG, "bgm_temp_max :" + videocache.bgmTempDir.listFiles().length);

            // Clears the lists and folders left by any earlier run, so old clips or TS files are
            // neither counted nor joined again.
            videocache.tempFilesMp4Join.clear();
            videocache.clearTempDir();
            videocache.clearTsFiles();
            videocache.clearPicVideo();
            L.e(TAG, "clear dirs");
            //复制本地 集锦 头，尾视频文件
            copyHeaderFooter(header, footer);
            L.e(TAG, "copy header and footer");
            copySilentAudio(silent_audio);
            L.e(TAG, "copy copySilentAudio");
            // The header is queued first so it leads the joined video.
            videocache.addMp4JoinFile(header);
            L.e(TAG, "add header video");

            // The match video is rendered even without a match, but is queued only when match is
            // set.
            final String matchVideo = videocache.createMp4File();
            // The rest runs only in the render success callback. A failed render closes the dialog.
            createMatchVideo(matchVideo, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String success) {
                    super.onSuccess(success);
                    L.e(TAG, "create match info video success");

                    if (match != null) {
                        videocache.addMp4JoinFile(matchVideo);
                        L.e(TAG, "add match video");
                    }

                    // selectMap maps clip id to its order starting at 1; inverting it gives order
                    // to id. For example {42=2, 17=1} becomes {1=17, 2=42}, so clip 17 is queued
                    // first and supplies the thumbnail.
                    HashMap<Integer, Long> temp = new HashMap<>();
                    for (Map.Entry<Long, Integer> longIntegerEntry : adapter.selectMap.entrySet()) {
                        temp.put(longIntegerEntry.getValue(), longIntegerEntry.getKey());
                    }

                    // Walks orders 1 to n, so the stored orders must run from 1 without gaps.
                    for (int i = 1; i < temp.size() + 1; i++) {
                        VideoItemBean bean = new VideoItemDao(App.getAppContext()).query(temp.get(i));
                        if (i == 1) {
                            videoThumbnailPath = bean.getVideoThumbnailPath();
                        }
                        videocache.addMp4JoinFile(bean.getVideoPath());
                    }
                    L.e(TAG, "add body video");
                    // The footer goes last, completing the queued list before any conversion
                    // starts.
                    videocache.addMp4JoinFile(footer);
                    L.e(TAG, "add footer video");
                    // Each queued mp4 gets its own TS path by index, and all conversions start
                    // here at once. With header, match video, three clips and footer, six
                    // conversions run and the join waits for the sixth TS file.
                    for (int i = 0; i < videocache.tempFilesMp4Join.size(); i++) {
                        File mp4File = videocache.tempFilesMp4Join.get(i);
                        String in = mp4File.getAbsolutePath();
                        final String output = videocache.createTsFile(i);
                        L.e(TAG, "create ts file :" + output);

                        fFhelper.mp42ts(in, output, new ExecuteBinaryResponseHandler() {
                            @Override
                            public void onSuccess(String message) {
                                super.onSuccess(message);
                                videocache.addTsFiles(output);
                                // Joining starts once the TS count equals the mp4 count. After a
                                // failed conversion the counts never match and no join happens.
                                boolean canJoin = videocache.tempFilesTs.size() == videocache.tempFilesMp4Join.size();
                                L.e(TAG, "ts file count:" + videocache.tempFilesTs.size() + " \t mp4 file count:" + videocache.tempFilesMp4Join.size());
                                L.e(TAG, "canJoin : " + canJoin);
                                if (canJoin) {
                                    // The joined file is named after videoName when that is
                                    // non-empty, otherwise a default cache file is used.
                                    final String joinOutPut = TextUtils.isEmpty(videoName) ? videocache.createCacheFile() : videocache.createCacheFile(videoName);
                                    fFhelper.jointsfile(videocache.tempFilesTs, joinOutPut, new ExecuteBinaryResponseHandler() {
                                        @Override
                                        public void onSuccess(String message) {
                                            super.onSuccess(message);
                                            // Hands the joined path to the handler, which closes
                                            // the dialog and opens ActivityAddBgm.
                                            Message msg = handler.obtainMessage(110);
                                            msg.obj = joinOutPut;
                                            handler.sendMessage(msg);
                                            L.e(TAG, "join video file success");
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            super.onFailure(message);
                                            L.e(TAG, "join video file failed");
                                            onJoinFailed();
                                        }

                                        @Override
                                        public void onProgress(String message) {
                                            super.onProgress(message);
                                            L.e(TAG, "onProgress" + message);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                super.onFailure(message);
                                L.e(TAG, "onFailure " + message);
                                onJoinFailed();
                            }
                        });
                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    L.e(TAG, "pic convert video finish");
                }

                @Override
                public void onProgress(String message) {
                    super.onProgress(message);
                    L.e(TAG, "pic convert video onProgress :" + message);
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    L.e(TAG, "pic convert video onFailure :" + message);
                    onJoinFailed();
                }
            });
        }

        /**
         * Creates the file and copies the asset only when it is missing, so an existing file is
         * reused as it is; an IOException is printed and the run goes on.
         */
        private void copySilentAudio(String pathname) {
            File f = new File(pathname);
            if (!f.exists()) {
                try {
                    f.createNewFile();
                    AssetsUtils.copy2sd(mContext, AssetsUtils.getMusicName(7), pathname);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same rule for header and footer, each checked on its own, so one can be copied while the
         * other is reused.
         */
        public void copyHeaderFooter(String header, String footer) {
            File file_h = new File(header);
            File file_f = new File(footer);
            if (!file_h.exists()) {
                try {
                    file_h.createNewFile();
                    AssetsUtils.copy2sd(mContext, AssetsUtils.getMusicName(5), header);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!file_f.exists()) {
                try {
                    file_f.createNewFile();
                    AssetsUtils.copy2sd(mContext, AssetsUtils.getMusicName(6), footer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public void createMatchVideo(String outFile, ExecuteBinaryResponseHandler handler) {
            L.e(TAG, "create match info video");
            // Snapshots the match insert view set up in onActivityResult and scales it to 960 by
            // 544.
            Bitmap bitmap = BitmapUtil.getViewCache(mContext.getMatchInsert());
            Bitmap reSizeBm = BitmapUtil.reSizeBm(bitmap, 960, 544);

            // Frames from a previous render are removed first so the folder holds only these 60.
            videocache.clearPicVideo();
            // Writes the same frame 60 times, named image0000.jpg to image0059.jpg, into
            // picVideoDir, whose path then goes to pic2mp4.
            for (int i = 0; i < 60; i++) {
                String path = String.format(Locale.CHINESE, "image%04d.jpg", i);
                BitmapUtil.saveBitmap(path, reSizeBm, videocache.picVideoDir.getAbsolutePath(), 40);
            }
            // Recycled only after every frame has been saved.
            reSizeBm.recycle();
            // The same asset path as silent_audio in run, which copySilentAudio has already filled
            // before this call.
            String outputBgm = videocache.createBgmFile(AssetsUtils.getMusicName(7));//静音文件
            fFhelper.pic2mp4(videocache.picVideoDir.getAbsolutePath(), outFile, 30, outputBgm, handler);

        }
    }
}
