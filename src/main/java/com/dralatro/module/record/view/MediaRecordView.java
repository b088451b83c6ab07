/*
 * Custom view that shows a camera preview on a full-size SurfaceView and records up to
 * mRecordMaxTime ms of video with MediaRecorder. The surface callbacks own the camera:
 * surfaceCreated opens it and starts the preview, and surfaceDestroyed releases it. record builds
 * and prepares a recorder on the unlocked camera, starts it, and runs a Timer that advances
 * mTimeCount and the progress bar; reaching the limit calls stop and then the finish listener.
 * stop ends recording and releases both recorder and camera. noPermissions is set when camera
 * setup throws, and once set it makes record and switchCameraFacing return at once.
 */
package com.dralatro.module.record.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dralatro.utils.L;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MediaRecordView extends LinearLayout implements SurfaceHolder.Callback, MediaRecorder.OnErrorListener {
    private static final String TAG = "MediaRecordView";

    private Context mContext;
    private ProgressBar mProgressBar;
    private OnRecordFinishListener mOnRecordFinishListener;

    private MediaRecorder mMediaRecorder;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Elapsed recording time in ms, advanced by delayedTime on each Timer tick; it is written on
     * the timer thread and read through getTimeCount.
     */
    private int mTimeCount;// 时间计数
    private Timer mTimer;
    private String mTmpFileNmae;

    private long lastStopTime;

    /**
     * Also used as the progress bar's max, so progress and mTimeCount share the ms scale; it is
     * read when each instance is built and in setProgressBar, so a change affects only views
     * created or bars set afterwards.
     */
    public static int mRecordMaxTime = 8000;// 一次拍摄最长时间 单位ms

    /**
     * Serves as both the timer period in ms and the step added to mTimeCount, so the count tracks
     * elapsed ms: 8000 / 1000 = 8 ms per tick, and 1000 ticks reach 8000.
     */
    private int delayedTime = mRecordMaxTime/1000;  //8

    /**
     * True only between a successful prepare and the next stop or release; record starts the
     * recorder only when it is set.
     */
    private boolean isPrepare = false;

    private Camera mCamera;

    /**
     * Starts at the back camera; switchCameraFacing updates it after the other camera's preview is
     * running.
     */
    private int cameraFacing = CameraInfo.CAMERA_FACING_BACK;

    /**
     * previewSize is kept across camera switches while the new camera supports it; videoSize is
     * picked on the first recording and reused for every later one, including after a switch.
     */
    private Camera.Size previewSize;
    private Camera.Size videoSize;

    private ProcessVideoListener processVideoListener;

    /**
     * Set by a RuntimeException during camera setup, and no method here resets it, so once true,
     * recording and switching stay disabled.
     */
    public boolean noPermissions;

    private String mediaFilePath;

    private int currVolume = 0;

    /**
     * Set just before MediaRecorder.start and cleared in stopRecord, which uses it to skip
     * stopping a recorder that never started.
     */
    public boolean isRecording;

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    public interface ProcessVideoListener {
        void onProcessVideoFinsh();
    }

    public void setmOnRecordFinishListener(OnRecordFinishListener onRecordFinishListener) {
        this.mOnRecordFinishListener = onRecordFinishListener;
    }

    /**
     * The max is set to mRecordMaxTime so the timer can pass mTimeCount straight to setProgress.
     */
    public void setProgressBar(ProgressBar progressBar) {
        progressBar.setMax(mRecordMaxTime);
        mProgressBar = progressBar;
    }

    public MediaRecordView(Context context) {
        super(context);
        init(context);
    }

    public MediaRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor; the SurfaceView fills this layout, and this view registers for
     * the surface callbacks that open and close the camera.
     */
    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        this.mContext = context;
        mTmpFileNmae = String.valueOf(System.currentTimeMillis());
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


        mSurfaceHolder = mSurfaceView.getHolder();// 绑定SurfaceView，获取SurfaceHolder：
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  //Surface类型
    }

    /**
     * The camera is opened only once a surface exists, because setPreviewDisplay needs a live
     * holder.
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        L.i(TAG, "surfaceCreated");
        initCamera();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.i(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.i(TAG, "surfaceDestroyed");
        freeCameraResource();
    }

    /**
     * Opens the camera for cameraFacing, applies parameters and starts the preview on this view's
     * holder. A camera already held is released first, because Camera.open fails on a camera this
     * process still holds. If open throws, mCamera stays null and the method returns without
     * setting noPermissions.
     */
    public void initCamera() {
        if (mCamera != null) {
            freeCameraResource();
        }
        try {
            mCamera = Camera.open(cameraFacing);
        } catch (Exception e) {
            e.printStackTrace();
            freeCameraResource();
        }
        if (mCamera == null) {
            return;
        }

        // Parameters are applied before the preview starts; setCameraParams may set noPermissions
        // itself.
        setCameraParams();
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder); // SurfaceView
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            // A RuntimeException here is treated as missing camera permission. From then on
            // record and switchCameraFacing do nothing.
            noPermissions = true;
            e.printStackTrace();
        }
    }

    private boolean cacheBitmap2Disk(Bitmap bitmap, OutputStream outputStream) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        try {
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Rotates the preview 90 degrees for portrait, turns on continuous video focus when offered,
     * and sets the preview size. Any RuntimeException, including a NullPointerException, is
     * treated as missing permission.
     */
    private void setCameraParams() {
        if (mCamera != null) {
            try {
                mCamera.setDisplayOrientation(90);
                Camera.Parameters parameters = mCamera.getParameters();
                if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);// 连续对焦
                }
                // Chosen from the first camera opened and reused for any camera opened later that
                // supports it.
                if (previewSize == null || !parameters.getSupportedPreviewSizes().contains(previewSize)) {
                    // If 640x480 is offered it is taken; otherwise the 4:3 size whose height is
                    // nearest 480 is used, e.g. 800x600 over 320x240.
                    previewSize = getOptimalPreviewSize("SupportedPreviewSizes", parameters.getSupportedPreviewSizes(), 640, 480);
                }

                L.i(TAG, "final previewSize  width :" + previewSize.width + "\t height :" + previewSize.height);

                parameters.setPreviewSize(previewSize.width, previewSize.height);
                mCamera.setParameters(parameters);
            } catch (NullPointerException e) {
                noPermissions = true;
                e.printStackTrace();
            } catch (RuntimeException e) {
                noPermissions = true;
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks are cleared before stopPreview and release so none fire on a released camera, and
     * mCamera is nulled so later calls see no camera.
     */
    private void freeCameraResource() {
        // Also after a permission or setup failure, a camera that was opened is released here.
        if (mCamera != null) {
            mCamera.setErrorCallback(null);
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Builds and prepares a MediaRecorder on the current camera and sets isPrepare only when
     * prepare succeeds. The steps follow the order MediaRecorder requires: camera and sources,
     * then the profile, then overrides, output file and preview surface, and finally prepare.
     */
    private void initRecord() {
        if (noPermissions) {
            return;
        }

        // A recorder kept from an earlier call that returned at the camera check below is reused
        // instead of rebuilt.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }

        if (mCamera == null) {
            return;
        }

        // Chosen once; the preview size stands in when the camera reports no separate list of
        // video sizes.
        if (videoSize == null) {
            Camera.Parameters mParameters = mCamera.getParameters();
            videoSize = getOptimalPreviewSize("SupportedVideoSizes", mParameters.getSupportedVideoSizes(), 640, 480);
            if (videoSize == null) {
                videoSize = previewSize;
            }
        }

        // The camera must be unlocked before MediaRecorder can use it; stopRecord locks it again
        // after a normal stop.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);

        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);// 声音
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 图像

        // The orientation hints match the 90-degree portrait preview: 90 for the back camera and
        // 270 for the front camera.
        if (cameraFacing == CameraInfo.CAMERA_FACING_BACK) {
            mMediaRecorder.setOrientationHint(90);
        } else if (cameraFacing == CameraInfo.CAMERA_FACING_FRONT) {
            mMediaRecorder.setOrientationHint(270);
        }

        // Profiles are tried in a fixed order starting at 480P, and the first one the device
        // offers sets the formats, encoders and frame rate.
        CamcorderProfile mProfile = null;
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            L.i(TAG, "QUALITY_480P");
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_QVGA)) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_QVGA);
            L.i(TAG, "QUALITY_QVGA");
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_CIF)) {//288
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_CIF);
            L.i(TAG, "QUALITY_CIF");
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
            L.i(TAG, "QUALITY_720P");
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_TIME_LAPSE_480P)) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_TIME_LAPSE_480P);
            L.i(TAG, "QUALITY_TIME_LAPSE_480P");
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_TIME_LAPSE_720P)) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_TIME_LAPSE_720P);
            L.i(TAG, "QUALITY_TIME_LAPSE_720P");
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P)) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
            L.i(TAG, "QUALITY_1080P");
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            L.i(TAG, "QUALITY_1080P");
        }
        // setProfile has to follow the sources; the bit rate and size set after it override the
        // profile's values, and 716800 bits/s is 700 x 1024.
        mMediaRecorder.setProfile(mProfile);
        mMediaRecorder.setVideoEncodingBitRate(716800);
        L.i(TAG, "VideoFrameRate : " + mProfile.videoFrameRate);
        mMediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);

        L.i(TAG, "final videoSize  width :" + videoSize.width + "\t height :" + videoSize.height);

        // videoSize replaces the profile's frame size, so the file uses the size picked above.
        mMediaRecorder.setVideoSize(videoSize.width, videoSize.height);

        // mediaFilePath must be set through setMediaFilePath before record, because it becomes the
        // output file.
        mMediaRecorder.setOutputFile(getOutputFilePath()); // 保存路径
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        // On a prepare failure the recorder is released and isPrepare stays false, so record
        // returns without starting.
        try {
            mMediaRecorder.prepare();
            isPrepare = true;
        } catch (IllegalStateException e) {
            releaseRecord();
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
        } catch (IOException e) {
            releaseRecord();
            Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
        }
    }

    private String getTmpPath() {
        File file = new File(mContext.getCacheDir(), mTmpFileNmae);
        return file.getAbsolutePath();
    }

    public String getOutputFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    /**
     * Ends any recording, then releases the recorder and the camera. The preview stays dark until
     * initCamera runs again, for instance from a new surfaceCreated. It is also called from the
     * timer thread when the limit is reached.
     */
    public void stop() {
        stopRecord();
        releaseRecord();
        freeCameraResource();
    }

    /**
     * Can be called repeatedly: it clears isPrepare and always drops the reference, even if
     * release throws.
     */
    private void releaseRecord() {
        isPrepare = false;

        if (mMediaRecorder != null) {
            mMediaRecorder.setPreviewDisplay(null);
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mMediaRecorder = null;
    }

    /**
     * Resets progress and cancels the timer even when nothing is recording, then stops the
     * recorder only if it was started.
     */
    private void stopRecord() {
        if (mProgressBar != null) {
            // The reset is posted to the main looper because this can run on the timer thread; the
            // cast requires this view's context to be a MediaRecordActivity.
            Handler mainHandler = new Handler(((MediaRecordActivity) mContext).getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setProgress(0);
                }
            });
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A second call, e.g. the timer finishing followed by a later stop, returns here instead
        // of calling stop on an idle recorder.
        if (mMediaRecorder == null || !isRecording) {
            return;
        }
        mMediaRecorder.setOnErrorListener(null);
        mMediaRecorder.setPreviewDisplay(null);
        try {
            // The flags are cleared before stop so a later call returns early even if stop throws.
            isPrepare = false;
            isRecording = false;
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // Relocks the camera unlocked in initRecord. If stop throws, the remaining steps are
            // skipped and the recorder is left for the releaseRecord call in stop to free.
            mCamera.lock();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares a recorder and starts it, then schedules a Timer task every delayedTime ms,
     * starting now, that advances mTimeCount and the progress bar. With the defaults the task runs
     * every 8 ms and adds 8, so after 1000 runs mTimeCount equals 8000 and recording ends.
     */
    public void record() {
        if (noPermissions) {
            return;
        }
        initRecord();
        if (!isPrepare) {
            return;
        }
        isRecording = true;
        mMediaRecorder.start();
        mTimeCount = 0;// 时间计数器重新赋值
        // Each recording gets a new Timer, which stopRecord cancels.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mTimeCount += delayedTime;
                if (mProgressBar != null) {
                    mProgressBar.setProgress(mTimeCount);
                }

                // 拍摄完成
                if (mTimeCount == mRecordMaxTime) {
                    // stop runs on the timer thread and cancels this same timer; the listener is
                    // called only after the recorder and camera are released.
                    stop();
                    if (mOnRecordFinishListener != null) {
                        mOnRecordFinishListener.onRecordFinish();
                    }
                }
            }
        }, 0, delayedTime);
    }

    /**
     * 生成将临时文件裁剪为正方形的 ffmpeg 命令行
     */
    private String getCmdLine() {
        String input = getTmpPath();
        String output = getOutputFilePath();
        return "ffmpeg -i " + input + " -strict -2 -vf crop=" + String.valueOf(videoSize.height) + ":" + String.valueOf(videoSize.height) + ":0:0 " + output;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (mr != null) {
            try {
                mr.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getTimeCount() {
        return mTimeCount;
    }

    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public Camera.Size getVideoSize() {
        return videoSize;
    }

    /**
     * Picks a size in three passes: an exact w x h match, else the size within 0.001 of the w/h
     * ratio whose height is nearest h, else the size with the nearest height at any ratio. A null
     * or empty list returns null, and on equal height distance the earlier size wins because the
     * comparison is strict. Example for 640x480: from 1280x720, 800x600 and 352x288, only 800x600
     * is 4:3, so it is chosen. s only labels the log lines.
     */
    public static Camera.Size getOptimalPreviewSize(String s, List<Camera.Size> sizes, int w,
                                                    int h) {
        final double ASPECT_TOLERANCE = 0.001;
        double targetRatio = (double) w / h;
        if (sizes == null) {
            return null;
        }

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        for (Camera.Size size : sizes) {
            L.i(TAG, s + "\t width :" + size.width + "\t height :" + size.height);
            // If several sizes match exactly, the last one found is kept.
            if (size.width == w && size.height == h) {
                optimalSize = size;
            }
        }

        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                L.i(TAG, s + "\t width :" + size.width + "\t height :" + size.height);
                double ratio = (double) size.width / size.height;
                if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                    continue;
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                L.i(TAG, s + "\t width :" + size.width + "\t height :" + size.height);
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Scans the cameras by index for the first one facing the other way, releases the current one,
     * opens that index, reapplies parameters and restarts the preview. If no such camera exists
     * nothing changes. cameraFacing is updated only after the new preview has started.
     */
    public void switchCameraFacing() {
        if (noPermissions || mCamera == null) {
            return;
        }

        CameraInfo mCameraInfo = new CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int mInt = 0; mInt < numberOfCameras; mInt++) {
            Camera.getCameraInfo(mInt, mCameraInfo);
            if (cameraFacing == CameraInfo.CAMERA_FACING_BACK) {
                if (mCameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                    mCamera = Camera.open(mInt);
                    setCameraParams();
                    try {
                        mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCamera.startPreview();
                    cameraFacing = CameraInfo.CAMERA_FACING_FRONT;
                    break;
                }
            } else if (mCameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
                mCamera = Camera.open(mInt);
                setCameraParams();
                try {
                    mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mCamera.startPreview();
                cameraFacing = CameraInfo.CAMERA_FACING_BACK;
                return;
            }
        }
    }
}
