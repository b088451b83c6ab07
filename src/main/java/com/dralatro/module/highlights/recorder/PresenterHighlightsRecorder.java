/*
 * Records video in rolling segments and, on request, turns the last few seconds into a saved
 * highlight clip. The go button starts RecordeThread, which builds a MediaMuxerWrapper with video
 * and audio encoders and adds its output to videoCache. stopRecorder ends a segment, and the
 * muxer's finish callback starts the next one until finishRecorder sets recorderFinished. A
 * capture sets getHighlight, so message 110 from the next segment launches VideoDealThread, which
 * cuts or joins earlier segments with FFhelper and reports through messages 111, 112 and 100.
 * Sensor readings switch the layout, and onCreate must run before any capture because it creates
 * ffhelper.
 */
package com.dralatro.module.highlights.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.dralatro.api.newrecorder.FFhelper;
import com.dralatro.api.newrecorder.JTimerThread;
import com.dralatro.api.newrecorder.MediaAudioEncoder;
import com.dralatro.api.newrecorder.MediaEncoder;
import com.dralatro.api.newrecorder.MediaMuxerWrapper;
import com.dralatro.api.newrecorder.MediaUtil;
import com.dralatro.api.newrecorder.MediaVideoEncoder;
import com.dralatro.api.newrecorder.VideoDiskCache;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.db.dao.VideoItemDao;
import com.dralatro.module.video.highlights.db.dao.VideoSetDao;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.SharedPreUtils;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

public class PresenterHighlightsRecorder {
    /**
     * Set by the first tap on go and never cleared here, so later taps capture highlights and
     * onResume restarts recording.
     */
    private boolean haveStartRecord;
    private int type;
    private IViewB viewB;
    private VideoDiskCache videoCache;
    private MediaMuxerWrapper mMuxer;
    private JTimerThread timer;
    private long stopRecordTime;
    /**
     * Capture request: set on the second and later go taps, consumed by message 110 so exactly one
     * VideoDealThread runs per request.
     */
    private boolean getHighlight;
    private FFhelper ffhelper;
    private MediaMuxerWrapper.OnRecordFinished onRecordFinished;
    private MediaEncoder.MediaEncoderListener mMediaEncoderListener;
    private IViewHighlightsRecorder viewRecorder;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetic;
    private SensorEventListener sensorEventListener;
    /**
     * Current layout state, changed only when caculateOritation crosses its thresholds.
     */
    private boolean land = false;
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    ModelMatch match;
    private Handler handler;
    private boolean isFirstRecorder;
    /**
     * Volatile because RecordeThread reads it off the main thread; while true, no new segment is
     * started.
     */
    private volatile boolean recorderFinished;

    private View.OnClickListener click;
    private OnItemClickResponse itemClick;
    /**
     * Path of the newest highlight clip, shown as the preview and opened by the pic button.
     */
    String cuFile;
    private final static String TAG = "PresenterHighlightsRecorder";

    /**
     * All callbacks are built here but nothing starts until onCreate and the go button run.
     */
    public PresenterHighlightsRecorder(IViewB viewB, IViewHighlightsRecorder viewRecorder) {
        this.viewB = viewB;
        this.viewRecorder = viewRecorder;
        videoCache = new VideoDiskCache(viewB.getContext());
        // Constructed with 60 * 1000; setRecordTask(true) arms it after each segment starts, and
        // go() ends that segment so the finish callback rolls recording into a new file.
        timer = new JTimerThread(60 * 1000, true) {
            @Override
            public void go() {
                L.e(TAG, "JTimerThread stopRecorder");
                stopRecorder();
            }
        };

        // Chains segments: each finished muxer starts the next unless finishRecorder has run.
        onRecordFinished = new MediaMuxerWrapper.OnRecordFinished() {
            @Override
            public void onFinished() {
                L.e(TAG, "MediaMuxerWrapper.OnRecordFinished onFinished");
                if (!recorderFinished) startRecorder();
            }
        };

        // Hands the video encoder to the view while it is prepared and clears it when it stops;
        // the audio encoder is ignored.
        mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
            @Override
            public void onPrepared(final MediaEncoder encoder) {
                if (encoder instanceof MediaVideoEncoder) {
                    viewRecorder.setVideoEncoder((MediaVideoEncoder) encoder);
                }
            }

            @Override
            public void onStopped(final MediaEncoder encoder) {
                if (encoder instanceof MediaVideoEncoder) {
                    viewRecorder.setVideoEncoder(null);
                }
            }

        };

        // Keeps the latest reading of each sensor type and recomputes orientation on every event
        // from either one.
        sensorEventListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelerometerValues = event.values;
                }
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    magneticFieldValues = event.values;
                }
                caculateOritation();
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        // Built with no looper argument, so it uses the looper of the thread that constructs the
        // presenter; worker threads post results here.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // A new segment has started; only if a capture is pending does it process the
                // segment that just ended.
                if (msg.what == 110) {
                    if (getHighlight) {
                        getHighlight = false;
                        L.i(TAG, "VideoDealThread().start()");
                        new VideoDealThread().start();
                    }
                } else if (msg.what == 111) {
                    L.e(TAG, "cut video");
                    viewB.setProgress(false);
                    cuFile = msg.obj.toString();
                    viewRecorder.setPic(cuFile);
                    if (App.Quickly.getMainTeam() != null) viewRecorder.setFlag(msg.obj.toString());
                } else if (msg.what == 112) {
                    viewB.toast("获取镜头失败");
                    viewB.setProgress(false);
                } else if (msg.what == 100) {
                    viewB.toast("录制时间太短！");
                    viewB.setProgress(false);
                }
            }
        };

        click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.go:
                        // First tap: switches the button to its capture label and starts the first
                        // segment; the first-run guide appears only while isFirstRecorder is true.
                        if (!haveStartRecord) {
                            L.i(TAG, "没有开始录制，设置文本为截取，并开始录制");
                            MobclickAgentUtil.onEvent("3001");
                            haveStartRecord = true;
                            viewRecorder.setGo(R.drawable.icon_highlights_record, "截取");
                            if (isFirstRecorder) {
                                viewRecorder.showLandScapeGuideView1();
                            }
                            startRecorder();
                        } else {
                            MobclickAgentUtil.onEvent("3002");
                            L.i(TAG, "已经开始录制，停止录制");
                            getHighlight = true;
                            viewB.setProgress(true, "保存中...");
                            stopRecorder();
                        }
                        break;
                    // Ignored until a clip path exists.
                    case R.id.pic:
                        if (!TextUtils.isEmpty(cuFile)) {
                            MobclickAgentUtil.onEvent("3003");
                            viewRecorder.toVideosCollector(cuFile);
                        }
                        break;
                    case R.id.por_back://返回按钮
                    case R.id.lan_back://返回按钮
                        viewB.finish();
                        break;
                }
            }
        };

        // Saves the newest cached clip, tagged with the clicked user when obj is non-null; with no
        // cached file nothing is saved.
        itemClick = new OnItemClickResponse() {
            @Override
            public void onItemClick(int position, int nearId, Object obj, View view) {
                File file = videoCache.getLastCacheFile();
                if (file != null && obj != null) {
                    App.addTask(new SaveVideo(file.getAbsolutePath(), (ModelUsers) obj));
                } else if (file != null) {
                    App.addTask(new SaveVideo(file.getAbsolutePath(), null));
                }
                // isFirstRecorder is cleared only in this field, so the second guide shows once
                // per presenter.
                if (isFirstRecorder) {
                    viewRecorder.showLandScapeGuideView2();
                    isFirstRecorder = false;
                }
            }
        };
    }

    /**
     * Runs as an App task and records a saved clip in the database with a thumbnail.
     */
    public class SaveVideo implements Runnable {

        private String videoPath;
        private ModelUsers users;

        public SaveVideo(String videoPath, ModelUsers users) {
            this.videoPath = videoPath;
            this.users = users;
        }

        @Override
        public void run() {
            // One timestamp serves as both creation times, so the item and any new set share it.
            Long time = System.currentTimeMillis();
            VideoItemBean bean = new VideoItemBean();
            bean.setVideoPath(videoPath);
            bean.setCreateTime(time);
            bean.setParentContainerCreateTime(time);
            // Event name is the user name plus a space before the view's event text, or the event
            // text alone when the user or the name is empty.
            if (users != null) {
                bean.setEventName((TextUtils.isEmpty((users.getUserName())) ? "" : users.getUserName() + " ") + viewRecorder.getEvent());
            } else {
                bean.setEventName(viewRecorder.getEvent());
            }
            L.e("Event", "getEventName()：" + bean.getEventName());
            Bitmap bm = BitmapUtil.getVideoThumbnail(bean.getVideoPath());
            String path;
            // Thumbnails go to the external cache when storage is mounted or not removable,
            // otherwise to the internal cache.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                path = viewB.getContext().getExternalCacheDir() + "/VideoThumbnail";
            } else {
                path = viewB.getContext().getCacheDir().getPath() + "/VideoThumbnail";
            }
            // The thumbnail path is stored on the bean whether or not a bitmap was produced.
            String fileName = System.currentTimeMillis() + ".tmp";
            if (null != bm) {
                BitmapUtil.saveBitmap(fileName, bm, path);
                bm.recycle();
            }
            bean.setVideoThumbnailPath(path + "/" + fileName);
            VideoItemDao itemDao = new VideoItemDao(App.getAppContext());
            itemDao.add(bean);
            VideoSetDao setDao = new VideoSetDao(viewB.getContext());
            // Sets are looked up by the item's getParentContainerCreateData value; one is created
            // only when none exists, so items with equal values share a set.
            VideoSetBean mBean = setDao.query(bean.getParentContainerCreateData());
            if (mBean == null) {
                mBean = new VideoSetBean();
                mBean.setCreateDate(bean.getParentContainerCreateData());
                mBean.setCreateTime(time);
                setDao.add(mBean);
            }
        }
    }

    /**
     * Reads the launch extras, bails out with a toast and finish() when the cache directory can't
     * be read or written, then clears old temporary segments before showing the last saved clip.
     */
    public void onCreate() {
        type = viewB.getIntent().getIntExtra("type", -1);
        match = (ModelMatch) (viewB.getIntent().getSerializableExtra("match"));
        viewB.set(-1);
        if (!videoCache.canWirteAndReadDir()) {
            viewB.toast("sd卡不可用！");
            viewB.finish();
            return;
        }
        initSensor();
        ffhelper = new FFhelper(viewB);
        videoCache.clearTempDir();
        viewB.setLisener(click, null, itemClick);
        cuFile = videoCache.getCurrentFile();
        viewRecorder.setPic(cuFile);
        // Read from shared preferences with a default of true, so the guides show until that value
        // is stored as false.
        isFirstRecorder = (Boolean) SharedPreUtils.getParam(viewB.getContext(), "isFirstRecorder", true);
    }

    /**
     * The initial caculateOritation call runs with the arrays still at zero, before any sensor
     * event.
     */
    private void initSensor() {
        sensorManager = (SensorManager) viewB.getContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        caculateOritation();
    }

    /**
     * Clears recorderFinished first; otherwise the restarted RecordeThread would return without
     * recording.
     */
    public void onResume() {
        recorderFinished = false;
        if (getHaveStartRecord()) startRecorder();
        if (sensorManager != null) {// 注册监听器
            sensorManager.registerListener(sensorEventListener, accelerometer, Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorEventListener, magnetic, Sensor.TYPE_MAGNETIC_FIELD);
        }
        // After 500 ms the layout is applied to match the current land value.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!land) {
                    viewRecorder.showPortrait();
                } else {
                    viewRecorder.showLandScape();
                }

            }
        }, 500);
    }

    /**
     * Cancels the segment timer before finishRecorder, so neither the timer nor the finish
     * callback can start a new segment after stop.
     */
    public void onStop() {
        viewRecorder.setAllVisible();
        if (sensorManager != null) {// 销毁监听器
            sensorManager.unregisterListener(sensorEventListener);
            sensorManager.unregisterListener(sensorEventListener);
        }
        setRecordTask(false);
        finishRecorder();
    }

    /**
     * Derives pitch (values[1]) and roll (values[2]) in degrees from the two sensor vectors.
     * Portrait needs pitch over 40 and roll under 40; landscape needs pitch under 30 and roll over
     * 50. Between those bands neither fires, so the layout holds. For example, pitch 10 and roll
     * 80 switches to landscape, while pitch 35 and roll 45 changes nothing.
     */
    public void caculateOritation() {
        float[] values = new float[3];
        float[] R = new float[9];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, values);
        int startV = Math.abs((int) Math.toDegrees(values[1]));
        int starH = Math.abs((int) Math.toDegrees(values[2]));
        boolean toPortrait = startV > 40 && starH < 40;
        boolean toLand = startV < 30 && starH > 50;
        if (toLand) {
            if (!land) {
                land = true;
                viewRecorder.showLandScape();
            }
        } else if (toPortrait) {
            if (land) {
                land = false;
                viewRecorder.showPortrait();
            }
        }
    }

    /**
     * Always cancels first so that at most one countdown runs; true restarts it.
     */
    public void setRecordTask(boolean start) {
        timer.cacnle();
        if (start) {
            timer.start();
        }
    }

    /**
     * Keeps the finish callback, so stopping here leads to a new segment when recording hasn't
     * been finished.
     */
    public void stopRecorder() {
        stopRecordTime = System.currentTimeMillis();
        if (mMuxer != null) {
            mMuxer.stopRecording();
            mMuxer = null;
        }
    }

    /**
     * Removes the finish callback before stopping, so this stop doesn't chain into another
     * segment.
     */
    public void finishRecorder() {
        recorderFinished = true;
        if (mMuxer != null) {
            mMuxer.removeOnRecorderFinished();
            mMuxer.stopRecording();
            mMuxer = null;
        }
    }

    /**
     * Holds the videoCache lock, so segment setup never overlaps VideoDealThread's deal.
     */
    class RecordeThread extends Thread {
        @Override
        public void run() {
            super.run();
            synchronized (videoCache) {
                if (recorderFinished) return;
                startRecorde();
            }
        }

        /**
         * The output path joins tempFilesMp4 before message 110 is sent, so when deal runs the
         * list already ends with this new, still-recording segment.
         */
        private void startRecorde() {
            try {
                mMuxer = null;
                mMuxer = new MediaMuxerWrapper(videoCache.tempDir.getAbsolutePath());
                String path = mMuxer.getOutputPath();
                videoCache.addTempMp4(path);
                handler.sendEmptyMessage(110);
                // The encoders are created against mMuxer before prepare() and startRecording();
                // the segment timer is armed only after recording starts.
                mMuxer.setOnRecorderFinished(onRecordFinished);
                new MediaVideoEncoder(mMuxer, mMediaEncoderListener,
                        viewRecorder.getPreviewWidth(), viewRecorder.getPreviewHeight());
                new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
                mMuxer.prepare();
                mMuxer.startRecording();
                setRecordTask(true);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Each call starts a separate thread; the work waits on the videoCache lock.
     */
    public void startRecorder() {
        new RecordeThread().start();
    }

    public boolean getHaveStartRecord() {
        return haveStartRecord;
    }

    public int getType() {
        return type;
    }

    /**
     * Runs deal under the videoCache lock, after the RecordeThread that sent message 110 releases
     * it.
     */
    class VideoDealThread extends Thread {
        @Override
        public void run() {
            super.run();
            synchronized (videoCache) {
                deal();
            }
        }

        /**
         * The last list entry is the segment just started, so the one just stopped is at size
         * minus two. With three entries, index 1 is cut, or joined after index 0 when the timer
         * check passes and it is shorter than 8 s. With two entries, index 0 is cut.
         */
        public void deal() {
            if (timer == null) return;
            // clearRecord runs right after the check, so each result applies to one capture.
            boolean getFvideo = timer.checkHaveRunInTenS();
            timer.clearRecord();
            if (videoCache.tempFilesMp4.size() == 3) {//前面已经有两个以上的视频片段了
                long firstTime = MediaUtil.getMoveDuration(videoCache.tempFilesMp4.get(1).getAbsolutePath());
                int firstTimes = (int) Math.floor(firstTime / 1000d);
                // Example: a 5400 ms segment gives firstTimes 5, so it is joined with the one
                // before it.
                if (getFvideo && firstTimes < 8) {//当前设备 回溯的第一个视频小于8s，所以要拼接
                    String firstInput = videoCache.tempFilesMp4.get(0).getAbsolutePath();
                    joinVideo(firstInput,
                            videoCache.tempFilesMp4.get(1).getAbsolutePath(),
                            MediaUtil.getMoveDuration(firstInput), firstTime);

                } else {//当前设备 回溯的第一个视频大于8s，所以自己剪辑
                    String input = videoCache.tempFilesMp4.get(1).getAbsolutePath();
                    File file = new File(input);
                    // A segment of 300000 bytes or less is reported as too short instead of cut.
                    if (file.length() > 300000L) {
                        String output = videoCache.createCacheFile();
                        cutVideo(input, output, firstTime);
                    } else {
                        handler.sendEmptyMessage(100);
                    }
                }
            } else if (videoCache.tempFilesMp4.size() == 2) {//只有两个视频
                long firstTime = MediaUtil.getMoveDuration(videoCache.tempFilesMp4.get(0).getAbsolutePath());
                String input = videoCache.tempFilesMp4.get(0).getAbsolutePath();
                File file = new File(input);
                System.out.println("file.length() :" + file.length());
                if (file.length() > 300000L) {
                    String output = videoCache.createCacheFile();
                    cutVideo(input, output, firstTime);
                } else {
                    handler.sendEmptyMessage(100);
                }
            } else {
                Log.e("logicError", "case_by_jf");
                handler.sendEmptyMessage(112);
            }
        }

        /**
         * Produces a clip of at most the last 8 s of input. For time 23500 the start is 15500 ms
         * and the length is 8 s, ending at 23500; for time 5000 the whole file from 00:00:00 is
         * kept.
         */
        public void cutVideo(String input, String output, long time) {
            // Subtracting the default zone's raw offset lets a millisecond duration be formatted
            // as if it were an instant at the epoch, in the same form as the literal 00:00:00 and
            // 00:00:08 strings.
            int d = TimeZone.getDefault().getRawOffset();
            String ss;
            String t;
            if (time < 8000) {
                ss = "00:00:00";
                t = String.valueOf(videoCache.fileFormate.format(time - d));
            } else {

                ss = String.valueOf(videoCache.fileFormate.format(time - d - 8000));
                t = "00:00:08";
            }
            L.i(TAG, "from : " + ss + "\t to :" + t + "\t input :" + input + "\t output" + output);
            // On success the clip is cached and its path is posted as message 111; on failure
            // message 112 is posted.
            ffhelper.cutmp4(ss, t, input, output, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    videoCache.addCacheFile(output);
                    sendSu(output);
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    handler.sendEmptyMessage(112);
                }
            });
        }

        /**
         * Posts the finished path to the main thread, where it becomes cuFile.
         */
        public void sendSu(String obj) {
            Message msg = handler.obtainMessage(111);
            msg.obj = obj;
            handler.sendMessage(msg);
        }

        /**
         * td is the earlier segment's length and fd the later one's. The tail of the earlier
         * segment is cut so that, with all of the later one, the total is about 8 s.
         */
        public void joinVideo(String firstVoide, final String lastVideo, final long td, long fd) {
            Log.e("joinVideo", fd + "");
            // Example: td 60000 and fd 5000 give a start of 57000 and a length of 3000, plus 5000
            // from the later segment, for 8000. With td 2000 and fd 3000 the start would be
            // negative, so it is clamped to 1 and the clip runs about 5 s.
            long ss = fd + td - 8000;
            ss = ss > 0 ? ss : 1;
            int d = TimeZone.getDefault().getRawOffset();
            String pt = String.valueOf(videoCache.fileFormate.format(ss - d));
            String ft = String.valueOf(videoCache.fileFormate.format(td - ss - d));
            Log.e("joinVideo", "ss:" + pt + "--t:" + ft);
            final String preOut = videoCache.createMp4File();
            ffhelper.cutmp4(pt, ft, firstVoide, preOut, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    videoCache.clearMp4JoinFiles();
                    // The trimmed earlier part is added before the later segment, which sets their
                    // order in the joined clip.
                    videoCache.addMp4JoinFile(preOut);//将第一个视频的裁剪后的结果合并视频列表中
                    videoCache.addMp4JoinFile(lastVideo);//将最后一个视频放入合并视频列表中
                    joinmp4(getOuter().videoCache.tempFilesMp4Join/*列表中是需要合并的两个视频*/, videoCache.createCacheFile());
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    handler.sendEmptyMessage(112);
                }
            });

        }

        /**
         * Converts each input to a ts file, then joins the ts files into outputFile once all
         * conversions report success.
         */
        public void joinmp4(List<File> mp4, final String outputFile) {
            // Cleared first so the count compared with mp4.size() covers only this join.
            videoCache.tempFilesTs.clear();
            for (int i = 0; i < mp4.size(); i++) {
                final String outts = videoCache.createTsFileFromMp4(mp4.get(i).getAbsolutePath());
                ffhelper.mp42ts(mp4.get(i).getAbsolutePath(), outts, new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onSuccess(String message) {
                        super.onSuccess(message);
                        videoCache.addTsFiles(outts);
                        // The join starts only when the count of ts files reaches the number of
                        // inputs. That lets the conversions finish in any order.
                        if (videoCache.tempFilesTs.size() == mp4.size()) {//两个视频需要合并
                            ffhelper.jointsfile(videoCache.tempFilesTs, outputFile, new ExecuteBinaryResponseHandler() {
                                @Override
                                public void onSuccess(String message) {
                                    super.onSuccess(message);
                                    videoCache.addCacheFile(outputFile);
                                    sendSu(outputFile);
                                }

                                @Override
                                public void onFailure(String message) {
                                    super.onFailure(message);
                                    handler.sendEmptyMessage(112);
                                }
                            });
                        }
                    }

                    // A failed conversion posts 112, and because its ts file is never added, the
                    // join never starts.
                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        handler.sendEmptyMessage(112);
                    }
                });
            }
        }

        /**
         * Lets the anonymous callbacks reach the presenter instance explicitly.
         */
        final PresenterHighlightsRecorder getOuter() {
            return PresenterHighlightsRecorder.this;
        }
    }
}
