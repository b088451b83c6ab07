/*
 * Lets the user pick one of four bundled music tracks, previews it with a MediaPlayer, and on
 * "next" replaces the recorded video's sound track with that music through a chain of ffmpeg steps
 * before opening the publish screen. Clicks set audioName, which both preview and processing read.
 * BgmRun runs on a new thread: it copies the asset tracks to disk, sizes and cuts the audio to the
 * video length, converts it to AAC, strips the original audio, and merges the two. Each
 * asynchronous step starts the next from its onSuccess. The final result reaches the UI through
 * the handler, and a failed step only closes the progress dialog.
 */
package com.dralatro.module.highlights.recorder;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.code.space.ss.dralatro.R;
import com.dralatro.api.newrecorder.FFhelper;
import com.dralatro.api.newrecorder.MediaUtil;
import com.dralatro.api.newrecorder.VideoDiskCache;
import com.dralatro.dialog.DialogNotify;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.utils.L;
import com.dralatro.utils.MobclickAgentUtil;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PresenterAddBgm {
    private static final String TAG = "PresenterAddBgm";
    IViewAddBgm viewAddBgm;
    IViewB viewB;
    String videoPath;
    String audioName;
    FFhelper ffhelper;
    VideoDiskCache videoCache;
    private DialogNotify loadingDialog;
    MediaPlayer mediaPlayer;
    boolean stop;
    /**
     * Handler for the final result: message 110 from mergeAV carries the merged file path, so the
     * dialog is closed and publishing opens with that path.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 110) {
                setProgress(false, "");
                viewAddBgm.openPublish(String.valueOf(msg.obj));
            }
        }
    };

    /**
     * videoCache and ffhelper are built here and shared by every processing step, so temp-file
     * lists kept in videoCache carry across the asynchronous callbacks.
     */
    public PresenterAddBgm(IViewB viewB, IViewAddBgm viewAddBgm) {
        this.viewB = viewB;
        this.viewAddBgm = viewAddBgm;
        this.videoCache = new VideoDiskCache(viewB.getContext());
        this.ffhelper = new FFhelper(viewB);
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    /**
     * Releases any earlier player first, so switching tracks never leaves two previews playing.
     * audioName must already hold an asset name set by a music click. If opening or preparing
     * fails, the new, unstarted player stays in the field until the next release.
     */
    public void playMusic() {
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        try {
            //在assets下, 不是raw下的
            Log.e("audioName", audioName);
            AssetFileDescriptor afd = viewB.getContext().getAssets().openFd(audioName);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * stop() can throw IllegalStateException in states where stopping is not allowed, for example
     * after a failed prepare. Catching it lets reset and release still run and the field be
     * cleared.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Must run before any click: it loads videoPath from the "path" intent extra and registers the
     * shared click listener.
     */
    public void onCreate() {
        videoPath = viewB.getIntent().getStringExtra("path");
        Log.e("videoPath", "" + videoPath);
        viewB.setLisener(click, null, null);
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    ((ActivityAddBgm) viewB.getContext()).finish();
                    break;
                case R.id.the_next:
                    // With no track chosen, the original video goes straight to publishing and no
                    // processing is done.
                    if (TextUtils.isEmpty(audioName)) {
                        ((ActivityAddBgm) viewB.getContext()).finish();
                        viewAddBgm.openPublish(videoPath);
                        return;
                    }

                    // The dialog stays up until mergeAV's message or a BgmStepHandler failure
                    // closes it.
                    setProgress(true, "集锦处理中, \n 请 耐 心 等 待...");
                    new Thread(new BgmRun()).start();
                    MobclickAgentUtil.onEvent("3005");
                    break;
                // Button numbers and asset indexes differ: button 1 uses index 1, button 2 index
                // 0, button 3 index 3 and button 4 index 2. selectBgm receives the button number.
                case R.id.music_1:
                    audioName = AssetsUtils.getMusicName(1);
                    viewAddBgm.selectBgm(1);
                    playMusic();
                    break;
                case R.id.music_2:
                    audioName = AssetsUtils.getMusicName(0);
                    viewAddBgm.selectBgm(2);
                    playMusic();
                    break;
                case R.id.music_3:
                    audioName = AssetsUtils.getMusicName(3);
                    viewAddBgm.selectBgm(3);
                    playMusic();
                    break;
                case R.id.music_4:
                    audioName = AssetsUtils.getMusicName(2);
                    viewAddBgm.selectBgm(4);
                    playMusic();
                    break;
            }
        }
    };

    /**
     * Runs on a background thread started by the "next" click and starts the ffmpeg chain. Later
     * steps continue in callbacks, so run() returns before the result exists.
     */
    class BgmRun implements Runnable {

        @Override
        public void run() {

            String bgmPath = videoCache.createBgmFile(audioName);
            String bgmPath1 = videoCache.createBgmFile(AssetsUtils.getMusicName(4));

            File fileBgm = new File(bgmPath);
            File fileBgm1 = new File(bgmPath1);

            // The asset at index 4 is copied beside the chosen track and goes first in the list of
            // audio files to join. An existing file is reused and not copied again.
            if (!fileBgm1.exists()) {
                try {
                    fileBgm1.createNewFile();
                    AssetsUtils.copy2sd(viewB.getContext(), AssetsUtils.getMusicName(4), bgmPath1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!fileBgm.exists()) {
                try {
                    fileBgm.createNewFile();
                    AssetsUtils.copy2sd(viewB.getContext(), audioName, bgmPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The loop count uses the video length minus a 2000 ms head, clamped at 0. For
            // example, a 12000 ms video gives 10000 ms. Both cut paths still cut to the full
            // videoDuration.
            long videoDuration = MediaUtil.getMoveDuration(videoPath);
            long bgmDuration = MediaUtil.getMoveDuration(bgmPath);
            long head = 2 * 1000l;
            long duration = videoDuration - head;
            duration = Math.max(duration, 0);

            /**需要粘贴的次数*/
            int k = getAudioLoopCount(duration, bgmDuration);
            //清理

            videoCache.tempFilesTs.clear();
            // Old temp state is cleared before any new temp file is created, so files from an
            // earlier run are not joined into this one.
            videoCache.clearBgmTempDir();
            // With k of 1 or less, one copy of the track is long enough and is cut directly.
            // Otherwise copies are joined first and the joined file is cut.
            if (k <= 1) {
                L.e(TAG, "直接裁剪音频文件");
                String targetPath2 = videoCache.createBgmTempFile();
                //直接裁剪音频文件
                cutAudio(videoDuration, bgmPath, targetPath2);
            } else if (k > 1) {
                L.e(TAG, "拷贝音频文件，合并音频文件，然后再裁剪");

                //拷贝音频文件
                copyMusic(k, bgmPath, bgmPath1);
                //合并音频文件
                String targetPath1 = videoCache.createBgmTempFile();
                joinAudio(videoCache.tempFilesTs, targetPath1, videoDuration);
            }

        }

        public int getAudioLoopCount(long videoDration, long audioDuration) {
            // Rounds up the quotient in double arithmetic. For example, 25000 / 10000 is 2.5,
            // which gives 3. A 0 duration gives 0. A 0 audioDuration gives infinity, which the int
            // cast turns into Integer.MAX_VALUE, or NaN, which becomes 0.
            int k = (int) Math.ceil(videoDration * 1.0 / audioDuration);
            Log.e("videoDration", "" + videoDration);
            Log.e("audioDuration", "" + audioDuration);
            Log.e("getAudioLoopCount", "" + k);
            return k;
        }

        /**
         * 拷贝音乐
         */
        public void copyMusic(int k, String clipPath, String clipPath1) {

            // Join order is the index-4 clip, then the chosen track, then k-1 more copies of it. A
            // failed copy is skipped, so the list can hold fewer copies.
            videoCache.addTsFiles(clipPath1);
            videoCache.addTsFiles(clipPath);

            for (int i = 0; i < k - 1; i++) {
                String targetfile = videoCache.createBgmTempFile();
                boolean isSuccess = FileUtils.copy(clipPath, targetfile);
                if (isSuccess) {
                    videoCache.addTsFiles(targetfile);
                }
            }
        }

        /**
         * 拼接音频文件
         */
        public void joinAudio(final List<File> files, final String output, final long duration) {


            // The joined output is added to tempFilesTs and then cut to the video duration, so the
            // tail past the video end is dropped.
            ffhelper.joinmp3file(files, output, new BgmStepHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    L.e("joinmp3file ", "joinmp3file " + output);

                    videoCache.addTsFiles(output);
                    //裁剪音频文件
                    String targetPath2 = videoCache.createBgmTempFile();
                    cutAudio(duration, output, targetPath2);
                }
            });
        }

        //裁剪音频文件
        public void cutAudio(long duration, String clipInput, final String output) {

            // The cut starts at 00:00:00 and lasts duration milliseconds, formatted by videoCache.
            String str_duration = videoCache.formatMs(duration);
            Log.e("cutAudio", "duration :" + str_duration + "\t output:" + output);
            ffhelper.cutmp4("00:00:00", str_duration, clipInput, output, new BgmStepHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    // The AAC name uses the current time in milliseconds inside bgmTempDir. The
                    // path must be final because the nested callback passes it to mergeAV.
                    String outAAC = videoCache.bgmTempDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".aac";
                    ffhelper.mp32aac(output, outAAC, new BgmStepHandler() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            videoCache.addTsFiles(output);

                            //去掉音频后的视频
                            String input = videoPath;
                            // The result file is named after the input video inside the highlights
                            // location. audioPath receives the video with its sound removed.
                            final String avPath = videoCache.createHighLightFile(new File(videoPath).getName());
                            final String audioPath = videoCache.createCacheFile();
                            ffhelper.discardAudio(input, audioPath, new BgmStepHandler() {
                                @Override
                                public void onSuccess(String response) {
                                    super.onSuccess(response);
                                    mergeAV(audioPath, outAAC, avPath);
                                }
                            });


                        }
                    });
                }
            });
        }

        /**
         * Last step: puts the AAC track onto the silent video. Success is sent to the main thread
         * as message 110 with the output path.
         */
        public void mergeAV(String input, String audio, final String output) {
            ffhelper.mergemp4_mp3(input, audio, output, new BgmStepHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    Log.e("合成成功", "bgm添加成功");
                    Message msg = handler.obtainMessage(110);
                    msg.obj = output;
                    handler.sendMessage(msg);
                }

                @Override
                public void onProgress(String response) {
                    super.onProgress(response);
                    L.e("mergeAV", response);
                }
            });
        }

        /**
         * Converts each file queued in tempFilesMp4Join to a TS file and joins them once every
         * conversion has reported success. Completion is detected by comparing list sizes, because
         * the callbacks arrive one by one.
         */
        public void addHeadAndFoot(String inputPath, final String outputPath) {

            String video_join_head = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/QQfile_recv/1_11.mp4";
            videoCache.addMp4JoinFile(video_join_head);
            videoCache.addMp4JoinFile(inputPath);


            // tempFilesTs is reused as the list of converted TS parts, so it is emptied before the
            // conversions add to it.
            videoCache.tempFilesTs.clear();
            for (int i = 0; i < videoCache.tempFilesMp4Join.size(); i++) {
                String videoPath = videoCache.tempFilesMp4Join.get(i).getAbsolutePath();
                final String ts = videoCache.createTsFile();
                ffhelper.mp42ts(videoPath, ts, new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        videoCache.addTsFiles(ts);

                        boolean isTrue = videoCache.tempFilesTs.size() == videoCache.tempFilesMp4Join.size();
                        if (isTrue) {
                            ffhelper.jointsfile(videoCache.tempFilesTs, outputPath, new ExecuteBinaryResponseHandler() {
                                @Override
                                public void onSuccess(String response) {
                                    super.onSuccess(response);
                                }

                                @Override
                                public void onFailure(String response) {
                                    super.onFailure(response);
                                    Log.e("jointsfile", "faild");
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    Log.e("bgm_finish", "finish");
                                }
                            });
                        }

                    }
                });
            }
        }

    }

    /** An ffmpeg step of adding music: a failed step closes the dialog. */
    private class BgmStepHandler extends ExecuteBinaryResponseHandler {
        @Override
        public void onFailure(String response) {
            super.onFailure(response);
            // The dialog is closed through the handler so that it is changed on the handler's
            // thread, not on the callback's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setProgress(false, "");
                }
            });
        }
    }

    /**
     * Builds the dialog once on first use and reuses it. Touching outside does not cancel it, so
     * it stays until processing ends or fails.
     */
    public void setProgress(boolean isShow, String content) {
        if (loadingDialog == null) {
            loadingDialog = new DialogNotify.Sbuilder(viewB.getContext()).create();
            loadingDialog.setIsCancleOutTouch(false);
        }
        if (isShow) {
            loadingDialog.show(content);
        } else {
            loadingDialog.dismiss();
        }
    }
}
