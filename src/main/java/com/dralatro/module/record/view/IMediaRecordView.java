/*
 * Contract the recording presenter uses to reach the screen: progress updates, the camera view,
 * its progress bar and two hint labels.
 */
package com.dralatro.module.record.view;

import android.widget.ProgressBar;

public interface IMediaRecordView {

    void showProcess(int progress);

    MediaRecordView getMediaRecordView();

    ProgressBar getProgressBar();

    void setHintTextShiftUpVisibility(int visibility);

    void setHintTextLetGoVisibility(int visibility);
}
