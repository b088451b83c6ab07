/*
 * Hosts a feeds fragment obtained from ZMTNewsFeedsUI inside the fl_activity_zm container, under a
 * back button that closes the screen. onCreate sets the content view before initView and
 * setListener look up and wire the button, then commits the fragment. The callback handed to the
 * feeds fragment has empty handlers, so ad success and failure are ignored.
 */
package com.dralatro.activity.train_plus_tac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import callback.ZMTFeedsCallback;

import com.code.space.ss.dralatro.R;
import com.obmevia.zmtfeeds.zmt.ZMTNewsFeedsUI;

public class ZMActivity extends AppCompatActivity {
    private ImageButton mImageButtonBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            // setStatusBarColor exists only from API 21, so older devices keep the theme's status
            // bar.
            window.setStatusBarColor(Color.rgb(20, 20, 20));
        }
        setContentView(R.layout.activity_zm);

        initView();
        setListener();
        initFeedsByOneStep();
    }

    private void initView() {
        mImageButtonBack = findViewById(R.id.ib_activity_zm_back);
    }

    private void setListener() {
        mImageButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    finish();
                }
            }
        });
    }

    /**
     * 获取Intent
     */
    public static Intent newIntent(Context context) {
        // Callers start this screen through this intent; no extras are added.
        return new Intent(context, ZMActivity.class);
    }

    private void initFeedsByOneStep() {
        FragmentManager mFragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = mFragmentManager.beginTransaction();

        // replace removes any fragment already in the container before adding the new one; null is
        // passed as the second argument of createFeedsFragment.
        ft.replace(R.id.fl_activity_zm, ZMTNewsFeedsUI.createFeedsFragment(zmtFeedsCallback, null));

        // Commits even if the activity state has already been saved, accepting that the
        // transaction may be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * zmt监听器
     */
    private ZMTFeedsCallback zmtFeedsCallback = new ZMTFeedsCallback() {
        @Override
        public void getAdSuccess() {
        }

        @Override
        public void getAdFail(String msg) {
        }
    };
}
