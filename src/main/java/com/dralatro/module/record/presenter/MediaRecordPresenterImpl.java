/*
 * Drives hold-to-record video capture. Pressing the record button starts the MediaRecordView, and
 * sliding up past a threshold arms cancellation. On release the clip is published, discarded as
 * cancelled, or rejected as too short. Discarded clips are deleted on a background thread, and the
 * camera is set up again for the next attempt. Publishing opens PublishMediaActivity for a result,
 * and that result decides whether the recording activity finishes with RESULT_OK or
 * RESULT_CANCELED. The view passed in must be a MediaRecordActivity, since it is cast to Activity,
 * Context and that class.
 */
package com.dralatro.module.record.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.module.record.view.IMediaRecordView;
import com.dralatro.module.record.view.MediaRecordActivity;
import com.dralatro.module.record.view.MediaRecordView;
import com.dralatro.module.video.highlights.view.PublishMediaActivity;
import com.dralatro.utils.L;

import java.io.File;

public class MediaRecordPresenterImpl implements MediaRecordPresenter, MediaRecordView.OnRecordFinishListener {


    private boolean success = false;
    /**
     * Set by move events once the finger is more than actionUpMoveDistance above the press point,
     * and read on release.
     */
    private boolean cancle;
    // 动作抬起或移动超出该距离时,将会取消录制
    private float actionUpMoveDistance = 200;

    private static final String TAG = "MediaRecordPresenterImpl";
    /**
     * Time of the last release. A press within 1500 ms after it is ignored.
     */
    private long lastUpTime;
    /**
     * Raw screen Y of the press, compared with later move positions.
     */
    private float actionDownY;
    private final IMediaRecordView view;
    private final MediaRecordView mediaRecordView;

    public MediaRecordPresenterImpl(IMediaRecordView view) {
        this.view = view;
        mediaRecordView = view.getMediaRecordView();
        mediaRecordView.setProgressBar(view.getProgressBar());
        // The file name is the time in milliseconds at construction plus .mp4, in the activity's
        // cache directory, and is set only here.
        String filePath = new File(((Activity) view).getCacheDir(), System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mediaRecordView.setMediaFilePath(filePath);
        mediaRecordView.setmOnRecordFinishListener(this);
    }

    @Override
    public boolean startBtnOnTouch(View v, MotionEvent e) {
        // Without permissions the touch is reported as not handled and nothing is recorded.
        if (mediaRecordView.noPermissions) {
            ToastUtils.showToast((Context) view, "你曾经拒绝授予寻球摄像和录音的权限，所以不能录制小视频，请去系统设置或第三方权限管理软件（比如：360手机卫士）里面修改权限");
            return false;
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: after a release at time T, a press at T+1200 ms is dropped, while a
                // press at T+1600 ms starts recording.
                if (System.currentTimeMillis() - lastUpTime < 1500) {
                    return false;
                }

                actionDownY = e.getRawY();
                if (!mediaRecordView.isRecording) {
                    mediaRecordView.record();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setHintVisibility(e.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                lastUpTime = System.currentTimeMillis();
                L.i(TAG, "TimeCount : " + mediaRecordView.getTimeCount());
                if (mediaRecordView.isRecording) {
                    mediaRecordView.stop();
                    // A clip whose time count is 1000 or less counts as too short and is
                    // discarded.
                    if (mediaRecordView.getTimeCount() > 1000) {
                        if (!cancle) {
                            this.toPublishMedia();
                        } else {
                            L.i(TAG,"上移取消录制,删除文件,重新准备录制");
                            deleteVideoFile();
                            mediaRecordView.initCamera();
                            view.setHintTextShiftUpVisibility(View.INVISIBLE);
                            view.setHintTextLetGoVisibility(View.INVISIBLE);
                        }

                    } else {
                        ToastUtils.showToast((Context) view, "录制时间太短啦 ~ ~");
                        deleteVideoFile();
                        mediaRecordView.initCamera();
                        view.setHintTextShiftUpVisibility(View.INVISIBLE);
                        view.setHintTextLetGoVisibility(View.INVISIBLE);
                    }
                }
                break;

        }
        return true;
    }

    // 根据手指移动的距离进行改变上移取消录制和松开取消录制的提示显示与隐藏
    private void setHintVisibility(float y) {
        // rawY gets smaller as the finger moves up. Example: a press at 900 and a move to 650 give
        // 250, which is above 200, so cancellation is armed. Moving back to 800 gives 100 and
        // disarms it. Only this method changes cancle, so the release uses the value left by the
        // latest move.
        if (actionDownY - y > actionUpMoveDistance) {
            cancle = true;
            view.setHintTextLetGoVisibility(View.VISIBLE);

            view.setHintTextShiftUpVisibility(View.INVISIBLE);
        } else {
            cancle = false;
            view.setHintTextShiftUpVisibility(View.VISIBLE);
            view.setHintTextLetGoVisibility(View.INVISIBLE);
        }
    }


    private void deleteVideoFile() {
        // Deletion runs on a new thread, which reads the file path when it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mediaRecordView.getMediaFilePath() != null) {
                    File videoFile = new File(mediaRecordView.getMediaFilePath());
                    if (videoFile.exists()) {
                        boolean delete = videoFile.delete();
                        L.i(TAG, "删除文件," + delete);
                    }
                }
            }
        }).start();
    }


    @Override
    public void switchCameraFacing() {
        // Switching while recording first discards the current clip and sets the camera up again.
        if (mediaRecordView.isRecording) {
            mediaRecordView.stop();
            deleteVideoFile();
            mediaRecordView.initCamera();
        }
        mediaRecordView.switchCameraFacing();
        view.setHintTextShiftUpVisibility(View.INVISIBLE);
        view.setHintTextLetGoVisibility(View.INVISIBLE);

    }


    @Override
    public void toPublishMedia() {

        L.i(TAG, "录制完成,跳转");
        // The request code is matched in onActivityResult, along with the recorded video's width
        // and height.
        PublishMediaActivity.startActivityForResult((MediaRecordActivity) view, PublishMediaActivity.REQUEST_CODE_PUBLISH_MEDIA, mediaRecordView.getOutputFilePath(),
                mediaRecordView.getVideoSize().width, mediaRecordView.getVideoSize().height, PublishMediaActivity.UPLOAD_TYPE_VIDEO);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the publish request reports RESULT_OK. Anything else finishes with
        // RESULT_CANCELED.
        if (requestCode == PublishMediaActivity.REQUEST_CODE_PUBLISH_MEDIA && resultCode == Activity.RESULT_OK) {
            MediaRecordActivity activity = ((MediaRecordActivity) view);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            MediaRecordActivity activity = ((MediaRecordActivity) view);
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    @Override
    public void back() {
        ((MediaRecordActivity) view).finish();
    }


    @Override
    public void onStop() {
        // Leaving the screen in the middle of a recording discards the clip instead of publishing
        // it.
        if (mediaRecordView.isRecording) {
            mediaRecordView.stop();
            deleteVideoFile();
            view.setHintTextShiftUpVisibility(View.INVISIBLE);
            view.setHintTextLetGoVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onStart() {
        // Sets the camera up again when the screen returns, unless a recording is still in
        // progress.
        if (!mediaRecordView.isRecording) {
            mediaRecordView.initCamera();
        }
    }

    @Override
    public void onRecordFinish() {
        this.toPublishMedia();
    }
}
