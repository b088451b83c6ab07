/*
 * Launch activity that hosts the splash screen. It binds the image and skip views and forwards
 * their clicks to a SplashPresenterImpl. It also forwards the pause, resume, destroy and
 * activity-result callbacks. As the SplashView, it offers setters for the image, the countdown
 * text and the skip button's visibility. getStartTime returns when onCreate began.
 */
package com.dralatro.module.launch.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.launch.model.SplashModelImpl;
import com.dralatro.module.launch.presenter.SplashPresenter;
import com.dralatro.module.launch.presenter.SplashPresenterImpl;

/**
 * The launcher: the splash screen that SplashPresenterImpl drives.
 */
public class MainActivity extends BaseActivity implements SplashView {
    private ImageView splashImage;
    private TextView skip;
    private long startTime;
    private SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the layout is inflated, so it measures from the start of onCreate.
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_splash);
        splashImage = (ImageView) findViewById(R.id.splash_image);
        skip = (TextView) findViewById(R.id.splash_skip);
        // The listeners read presenter only when clicked, and by then it has been set below.
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onImageClick();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSkipButtonClick();
            }
        });
        // Built after the views are found, so any setter call made through this view already has
        // its target.
        presenter = new SplashPresenterImpl(this, new SplashModelImpl(this));
    }

    @Override
    public void setCountDown(String str) {
        skip.setText(str);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        splashImage.setImageBitmap(bitmap);
    }

    @Override
    public void setSkipBtnVisibility(int visibility) {
        skip.setVisibility(visibility);
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public ImageView getAdImageView() {
        return splashImage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the base class first and is then passed to the presenter unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the base class's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }
}
