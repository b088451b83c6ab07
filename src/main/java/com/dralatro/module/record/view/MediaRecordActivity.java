/*
 * Recording screen that binds its views and hands every user action and lifecycle step to
 * MediaRecordPresenterImpl. Clicks on the back button and the camera switcher, touches on the
 * record button, onStart, onStop and activity results are all forwarded to the presenter. The
 * presenter drives the screen back through the IMediaRecordView methods. It is built in onCreate
 * only after bindView, so any getter it calls already returns a bound view. The activity holds no
 * recording state of its own.
 */
package com.dralatro.module.record.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.record.presenter.MediaRecordPresenterImpl;

public class MediaRecordActivity extends BaseActivity implements IMediaRecordView, View.OnClickListener, View.OnTouchListener {

    ////////////////////////////////////////////////////////////////////////
    //                                Views
    ////////////////////////////////////////////////////////////////////////
    private MediaRecordView media_record_view;
    private ImageView switch_facing;
    private ProgressBar progress;
    private FrameLayout cameraPreview;
    private TextView hint_text_shift_up;
    private TextView hint_text_let_go;
    private ImageView record;

    ////////////////////////////////////////////////////////////////////////
    //                                constants and variables
    ////////////////////////////////////////////////////////////////////////
    private static final int REQUEST_CODE = 1;
    public static String VIDEO_WIDTH = "";
    public static String VIDEO_HEIGHT = "";

    public static final String MEDIA_PATH = "video_path";

    ////////////////////////////////////////////////////////////////////////
    //                               Presenter
    ////////////////////////////////////////////////////////////////////////
    private MediaRecordPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_record);
        bindView();
        // Passing this gives the presenter both the activity and the IMediaRecordView it controls.
        presenter = new MediaRecordPresenterImpl(this);
    }

    /**
     * Looks up the views of activity_media_record and registers listeners; it must run after
     * setContentView, or findViewById returns null.
     */
    private void bindView() {
        findViewById(R.id.back).setOnClickListener(this);
        record = (ImageView) findViewById(R.id.start_record);
        media_record_view = (MediaRecordView) findViewById(R.id.media_record_view);
        switch_facing = (ImageView) findViewById(R.id.mc_facing_switcher);
        // The progress bar id comes from the R class of another package, so the inflated layout
        // must contain a view with that id.
        progress = (ProgressBar) findViewById(com.evrelia.mrqUtils.R.id.progressBar);
        hint_text_let_go = (TextView) findViewById(R.id.hint_text_let_go);
        hint_text_shift_up = (TextView) findViewById(R.id.hint_text_shift_up);
        // The record button uses a touch listener rather than a click listener, so the presenter
        // receives each MotionEvent of a press.
        record.setOnTouchListener(this);
        switch_facing.setOnClickListener(this);
    }

    @Override
    public void showProcess(int progress) {
        this.progress.setProgress(progress);
    }

    @Override
    public MediaRecordView getMediaRecordView() {
        return media_record_view;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progress;
    }

    @Override
    public void setHintTextShiftUpVisibility(int visibility) {
        hint_text_shift_up.setVisibility(visibility);
    }

    @Override
    public void setHintTextLetGoVisibility(int visibility) {
        hint_text_let_go.setVisibility(visibility);
    }

    /**
     * Only the back button and the camera switcher register this listener; any other id falls
     * through the switch and is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                presenter.back();
                break;
            case R.id.mc_facing_switcher:
                presenter.switchCameraFacing();
                break;
        }
    }

    @Override
    protected void onStop() {
        // The presenter is notified after the framework's own stop handling has run.
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return presenter.startBtnOnTouch(v, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
