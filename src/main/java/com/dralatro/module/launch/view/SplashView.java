/*
 * Defines the view operations the splash presenter drives: countdown text, images, skip button and
 * start time.
 */
package com.dralatro.module.launch.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface SplashView {

    void setCountDown(String str);

    void setImage(Bitmap bitmap);

    void setSkipBtnVisibility(int visibility);

    long getStartTime();

    ImageView getAdImageView();

}
