/*
 * Defines the actions a launch screen can ask its presenter for: leaving for the home or guide
 * screen, handling clicks, loading the ad image and forwarding activity results and lifecycle
 * calls.
 */
package com.dralatro.module.launch.presenter;

import android.content.Intent;

public interface SplashPresenter {

    void onSkipButtonClick();

    void onImageClick();

    void goHome();

    void toGuideView();

    void setADImage();

     void finish();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onResume();

    void onDestroy();
}
