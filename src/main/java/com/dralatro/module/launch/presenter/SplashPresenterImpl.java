/*
 * Runs the launch screen. The constructor either sends a first launch to the guide screen, or it
 * requests the splash slogan and schedules the move to the home activity. Several paths can leave
 * the screen: a countdown timer, delayed runnables, the launch-request callback, the skip button
 * and ad clicks. The timed paths check the shared canGoHome flag, which goHome, onDestroy and
 * image clicks clear, so a late timer does not open the home screen a second time. onSuccess then
 * either shows a cached image file or loads an InMobi native ad, and stores the choice in display
 * for onImageClick to read.
 */
package com.dralatro.module.launch.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.GuidePageActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.model.ModelSlogan;
import com.dralatro.model.wrapper.WrapperSlogan;
import com.dralatro.module.launch.model.SpModel;
import com.dralatro.module.launch.view.SplashView;
import com.dralatro.module.schedule.match.model.MatchModel;
import com.dralatro.module.store.YouzanStoreActivity;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.CountDownTimer;
import com.dralatro.utils.FileUtil;
import com.dralatro.utils.InMobiUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.YouzanUtil;
import com.inmobi.ads.InMobiNative;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class SplashPresenterImpl implements SplashPresenter, MatchModel.HttpCallBack<WrapperSlogan> {
    private static final String TAG = "SplashPresenterImpl";

    /**
     * Request code for the UserLeaderActivity started from onImageClick; onActivityResult goes
     * home only when this code comes back with RESULT_OK.
     */
    private static final int RESQUEST_CODE = 200;
    /**
     * Minimum splash time in milliseconds. delayedEntry compares the time elapsed since
     * splashView.getStartTime() against it.
     */
    private static final long DELAY_MILLIS = 3000;

    private final Context mContext;
    private final SplashView splashView;
    private final SpModel spModel;
    private DisplayImageOptions options;

    private CountDownTimer countDownTimer;

    /**
     * The delayed runnables and the timer check this flag before acting, so once the screen has
     * been left none of them starts XunqiuActivity again.
     */
    private boolean canGoHome = true;
    /**
     * Set only when the slogan response has display 1; onPause and onResume forward to it only
     * when it is non-null.
     */
    public InMobiNative mInMobiNative;
    /**
     * Display value of the last successful slogan response. It defaults to 0, so image clicks are
     * handled even before any response arrives.
     */
    public int display;


    public SplashPresenterImpl(SplashView splashView, SpModel spModel) {
        // The view is cast to Context here and to BaseActivity in finish, so the SplashView
        // implementation must be an activity extending BaseActivity.
        this.mContext = (Context) splashView;
        this.splashView = splashView;
        this.spModel = spModel;
        // Called from the constructor, so creating the presenter at once starts navigation, the
        // timers and the slogan request.
        onCreate();
    }

    private void onCreate() {
        InMobiUtil.initInMobiSDK(mContext);
        // Disk caching lets the images prefetched in onSuccess be reused on a later launch;
        // RGB_565 uses 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // On a first launch only the guide screen opens; no slogan request or timers are set up.
        if (spModel.isFirstOpen()) {
            toGuideView();
        } else {
            setADImage();
            delayedEntry();
            changeCountDown();
        }
    }

    /**
     * 改变冷启动的进入广告并实现倒计时 进入下个界面
     */
    private void changeCountDown() {

        // Users with id -1 get neither a countdown nor a skip button; delayedEntry moves them on
        // after a fixed delay instead.
        if (App.Quickly.getUserId() == -1) {
            return;
        }
        splashView.setSkipBtnVisibility(View.VISIBLE);

        // 4000 ms with 1000 ms ticks. onTick shows whole seconds by integer division: 3999 ms left
        // gives 3.
        countDownTimer = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                splashView.setCountDown((millisUntilFinished / 1000) + " 跳过");
            }

            @Override
            public void onFinish() {
                // Skip, an image click or the launch callback may already have left the screen.
                if (canGoHome) {
                    L.i(TAG, "截止时间到期");
                    goHome();
                }
            }

        };
        countDownTimer.start();
    }

    /**
     * 延迟进入首页
     */
    private void delayedEntry() {

        //如果没有登录就设置一次倒计时
        if (App.Quickly.getUserId() == -1) {

            // Area data is initialised off the main thread so the splash stays responsive.
            new Thread() {
                @Override
                public void run() {
                    AreaUtil.init(mContext);
                }
            }.start();

            // After DELAY_MILLIS this opens XunqiuActivity directly rather than through goHome,
            // because no countdown timer exists on this path.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (canGoHome) {
                        Intent intent = new Intent(mContext, XunqiuActivity.class);
                        mContext.startActivity(intent);
                        finish();
                    }
                }
            }, DELAY_MILLIS);
        } else {
            // For users with an id, leaving waits for the launch requests; the callback then makes
            // sure at least DELAY_MILLIS have passed since the view started.
            MultiRequestSender.appLaunch(mContext.getApplicationContext(), false, new Runnable() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis() - splashView.getStartTime();
                    L.i(TAG, "time : " + currentTime);

                    if (currentTime > DELAY_MILLIS) {
                        //如果超过倒计时时间  直接进入
                        if (canGoHome) {
                            L.i(TAG, "请求回调立刻");
                            goHome();
                        }
                    } else {
                        // Waits for the remainder: a callback at 1200 ms posts an 1800 ms delay,
                        // so the home screen opens at about 3000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (canGoHome) {
                                    L.i(TAG, "请求回调延时");
                                    goHome();
                                }
                            }
                        }, DELAY_MILLIS - currentTime);
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        ((BaseActivity) splashView).finish();
    }

    @Override
    public void onSkipButtonClick() {
        goHome();
    }

    @Override
    public void onImageClick() {

        // Only a display-0 image reacts here; the display-1 native ad gets its own click listener
        // in onSuccess.
        if (display == 0) {
            L.e(TAG, "点击开屏");
            if (App.Quickly.isLogin(mContext)) {

                ModelSlogan mss = spModel.getCacheSlogan();

                // Without a URL the click does nothing and the timers keep running.
                if (!TextUtils.isEmpty(mss.getSloganUrl())) {
                    // The home activity starts first and the splash finishes, so the target page
                    // opens on top of the home screen.
                    goHome();
                    canGoHome = false;
                    String url = mss.getSloganUrl();
                    // URLs that YouzanUtil accepts open in the store activity; any other URL opens
                    // in UserLeaderActivity for a result.
                    if (YouzanUtil.checkYouzanUrl(url)) {
                        YouzanStoreActivity.open(mContext, url);
                    } else {
                        Intent intent = new Intent(mContext, UserLeaderActivity.class);
                        intent.putExtra("loadUrl", url);
                        intent.putExtra("from", UserLeaderActivity.FROM_SPLASH);
                        ((BaseActivity) mContext).startActivityForResult(intent, RESQUEST_CODE);

                    }
                }

            } else {

                ModelSlogan mss = spModel.getCacheSlogan();

                if (!TextUtils.isEmpty(mss.getSloganUrl())) {
                    goHome();
                    canGoHome = false;
                    String url = mss.getSloganUrl();
                    // Logged-out users get the store page only for URLs containing "ad=ad";
                    // otherwise the click just goes home.
                    if (url.contains("ad=ad")) {
                        YouzanStoreActivity.open(mContext, url);

                    }
                }
            }
        }


    }

    /**
     * 进入首页
     */
    @Override
    public void goHome() {

        // Cancelling keeps onFinish from firing after leaving. The timer is null when
        // changeCountDown returned early for user id -1.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        canGoHome = false;
        Intent intent = new Intent(mContext, XunqiuActivity.class);
        mContext.startActivity(intent);
        finish();
    }

    @Override
    public void toGuideView() {
        // Marking the first open before leaving makes the next launch take the slogan path.
        spModel.firstOpened();
        Intent intent = new Intent(mContext, GuidePageActivity.class);
        intent.setAction("firstOpen");
        mContext.startActivity(intent);
        finish();

        // Runs through App.addTask with the application context, because the activity finishes
        // right above.
        App.addTask(new Runnable() {
            @Override
            public void run() {
                AreaUtil.init(mContext.getApplicationContext());
            }
        });
    }

    @Override
    public void setADImage() {

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Height for a 9:16 portrait image, rounded from the screen width: a width of 1080 gives
        // 1080 / 9 * 16 = 1920.
        int tmpHeight = (int) (dm.widthPixels * 1.0f / 9 * 16 + 0.5f);
        dm.heightPixels = tmpHeight;
        // Passes this as the callback, so the result arrives in onSuccess or onError.
        spModel.getSlogan(dm.widthPixels, dm.heightPixels, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESQUEST_CODE && resultCode == Activity.RESULT_OK) {
            goHome();
        }
    }

    @Override
    public void onPause() {
        if (mInMobiNative != null) {
            mInMobiNative.pause();
        }
    }

    @Override
    public void onResume() {
        if (mInMobiNative != null) {
            mInMobiNative.resume();
        }
    }

    @Override
    public void onDestroy() {
        // After destruction, pending delayed runnables and the timer find the flag cleared and
        // start nothing.
        canGoHome = false;
    }

    @Override
    public void onSuccess(WrapperSlogan data) {

        // Responses with a status of zero or less are ignored.
        if (data.getStatus() > 0) {
            ModelSlogan mss = data.getData();

            if (mss == null) {
                return;
            }

            display = mss.getDisplay();

            if (mss.getDisplay() == 0) {
                L.e(TAG, "加载开屏");

                // Shows the image of the previously cached slogan, not the one just returned; the
                // new URL is only prefetched below.
                String cacheUrl = spModel.getCacheSlogan().getSloganImgSrc();
                FileUtil fileUtil = new FileUtil(mContext);
                File iconsDir = fileUtil.getIconsDir();
                Log.i("iconsDir", "dir:" + iconsDir);
                // Looks for a file in the icons directory whose name comes from hashing the URL
                // with HashCodeFileNameGenerator.
                String fileName = new HashCodeFileNameGenerator().generate(cacheUrl);
                File imageFile = new File(iconsDir, fileName);

                if (imageFile.exists()) {
                    L.i(TAG, "image path : " + imageFile.getAbsolutePath());
                    showSplashImage(imageFile);
                } else {
                    // When the file is missing, this starts a download with no listener, so
                    // nothing is shown on this launch.
                    ImageLoader.getInstance().loadImage(cacheUrl, options, null);
                }

                // If the server's URL differs from the cached one, the new image is prefetched for
                // a later launch.
                if (!cacheUrl.equals(mss.getSloganImgSrc())) {
                    ImageLoader.getInstance().loadImage(mss.getSloganImgSrc(), options, null);
                }
            } else if (mss.getDisplay() == 1) {

                // Display 1 loads a native ad into the view's ad ImageView; clicking the ad goes
                // home.
                mInMobiNative = InMobiUtil.loadNativeAD(mContext, 1472580216987L, splashView.getAdImageView(), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goHome();
                    }
                });
            }
        }
    }

    private void showSplashImage(final File imageFile) {

        // decodeFile returns null for a file it cannot decode, and then nothing is shown.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
        L.i(TAG, imageFile.getAbsolutePath());
        if (bitmap != null) {
            if (splashView != null) {
                splashView.setImage(bitmap);
            }
        }
    }


    /**
     * A failed slogan request leaves the screen to the timers and delayed entry.
     */
    @Override
    public void onError() {

    }


}
