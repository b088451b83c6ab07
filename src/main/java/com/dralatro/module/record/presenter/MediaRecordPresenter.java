/*
 * Presenter contract for the video recording screen: lifecycle hooks, record button touches,
 * camera switching, publishing and leaving.
 */
package com.dralatro.module.record.presenter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

public interface MediaRecordPresenter {


    void onStart();

    void onStop();

    boolean startBtnOnTouch(View v, MotionEvent e);

    void switchCameraFacing();

    void toPublishMedia();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void back();
}
