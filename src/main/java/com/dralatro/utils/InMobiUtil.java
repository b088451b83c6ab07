/*
 * Starts the InMobi SDK and loads native ads. Each ad's content arrives as a JSON string, is
 * parsed into an ADBean, and is passed to a LoadAdListener. The second loadNativeAD overload also
 * draws the ad's screenshot into an ImageView with Picasso. It binds the ad once the image has
 * loaded, and on a tap it reports the click and opens the landing URL. Both overloads start an
 * asynchronous load and return the InMobiNative at once, so callers can keep a reference while
 * results arrive through the callbacks.
 */
package com.dralatro.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dralatro.model.ADBean;
import com.google.gson.Gson;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;

public class InMobiUtil {
    /**  InMobi Account id*/
    public static final String ACCOUNT_ID = "YOUR_INMOBI_ACCOUNT_ID";
    /**  InMobi app launch position id*/
    public static final long POSITION_ID_APP_LAUNCH = 1472580216987L;
    /**  InMobi clock position id*/
    public static final long POSITION_ID_CLOCK = 1475096570104L;
    /**
     * Tag for Log output; every event in this class is logged at error level.
     */
    private static final String TAG = "InMobiUtil";

    /**
     * 初始化 InMobi SDK
     */
    public static void initInMobiSDK(Context context) {
        // Turns off SDK logging before init.
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.NONE);
        InMobiSdk.init(context, ACCOUNT_ID);
    }

    /**
     * 加载原生广告
     * @param posId 广告ID
     * @param listener 广告加载结果回调接口
     */
    public static InMobiNative loadNativeAD(long posId, LoadAdListener listener) {
        // Rejects placement ids of zero or below before any SDK object is created.
        if(posId <= 0) {
            throw new IllegalArgumentException("位置ID不能 <= 0 ");
        }
       final InMobiNative nativeAd = new InMobiNative(posId, new InMobiNative.NativeAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative) {
                Log.e(TAG, "onAdLoadSucceeded :" + inMobiNative.getAdContent());
                if(listener != null) {
                    // Empty content returns without calling the listener, so the caller hears
                    // neither success nor failure.
                    String content = (String) inMobiNative.getAdContent();
                    if(content == null || content.isEmpty()) {
                        return;
                    }
                    // Malformed JSON makes Gson throw inside this SDK callback.
                    ADBean adBean = new Gson().fromJson(content, ADBean.class);
                    listener.onAdLoadSucceeded(adBean);
                }
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                if(listener != null) {
                    listener.onAdLoadFailed(inMobiAdRequestStatus.getMessage(),inMobiAdRequestStatus.getStatusCode());
                }
                Log.e(TAG, "onAdLoadFailed　Message : " + inMobiAdRequestStatus.getMessage() + "\t \t Status : " + inMobiAdRequestStatus.getStatusCode());
            }

            @Override
            public void onAdDismissed(InMobiNative inMobiNative) {
                Log.e(TAG, "onAdDismissed :" + inMobiNative.getAdContent());
            }

            @Override
            public void onAdDisplayed(InMobiNative inMobiNative) {
                Log.e(TAG, "onAdDisplayed :" + inMobiNative.getAdContent());
            }

            @Override
            public void onUserLeftApplication(InMobiNative inMobiNative) {
                Log.e(TAG, "onUserLeftApplication :" + inMobiNative.getAdContent());
            }
        });
        // The load is asynchronous; results come only through the listener above.
        nativeAd.load();
        return nativeAd;
    }

    /**
     * 加载原生广告
     * @param posId 广告ID
     * @param target 显示广告的 ImageView
     * @param listener 广告加载结果回调接口
     */
    public static InMobiNative loadNativeAD(final Context context, long posId, final ImageView target, final LoadAdListener listener, final View.OnClickListener adClickListener) {
        if(posId <= 0) {
            throw new IllegalArgumentException("位置ID不能 <= 0 ");
        }
        // Start time for the timing logs, covering the ad request and the image load.
        final long startTimeForGetUrl = System.currentTimeMillis();
        final InMobiNative nativeAd = new InMobiNative(posId, new InMobiNative.NativeAdListener() {
            @Override
            public void onAdLoadSucceeded(final InMobiNative inMobiNative) {
                Log.e(TAG, "onAdLoadSucceeded :" + inMobiNative.getAdContent());
                // The elapsed time is formatted with locale grouping, for example 1234 ms logged
                // as "1,234 ms".
                Log.e(TAG,"获取广告链接耗时 ："+ NumberFormat.getInstance().format(System.currentTimeMillis() - startTimeForGetUrl) + " ms");
                String content = (String) inMobiNative.getAdContent();
                if(content == null || content.isEmpty()) {
                    return;
                }
                ADBean adBean = new Gson().fromJson(content, ADBean.class);
                // The image request starts before the listener is told of success.
                showAd(adBean,inMobiNative);
                if(listener != null) {
                    listener.onAdLoadSucceeded(adBean);
                }
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                Log.e(TAG, "onAdLoadFailed　Message : " + inMobiAdRequestStatus.getMessage() + "\t \t Status : " + inMobiAdRequestStatus.getStatusCode());
                if(listener != null) {
                    listener.onAdLoadFailed(inMobiAdRequestStatus.getMessage(),inMobiAdRequestStatus.getStatusCode());
                }
            }

            @Override
            public void onAdDismissed(InMobiNative inMobiNative) {
                Log.e(TAG, "onAdDismissed :" + inMobiNative.getAdContent());
            }

            @Override
            public void onAdDisplayed(InMobiNative inMobiNative) {
                Log.e(TAG, "onAdDisplayed :" + inMobiNative.getAdContent());
            }

            @Override
            public void onUserLeftApplication(InMobiNative inMobiNative) {
                Log.e(TAG, "onUserLeftApplication :" + inMobiNative.getAdContent());
            }

            private void showAd(final ADBean adBean, final InMobiNative inMobiNative) {
                final long startTime = System.currentTimeMillis();
                // Without screenshots nothing is drawn and no click handler is set, but the
                // listener is still told of success.
                if(adBean.getScreenshots() != null) {
                    String url  = adBean.getScreenshots().getUrl();
                    // RGB_565 uses half the memory of ARGB_8888. fit() waits until the target has
                    // been measured, and centerCrop then crops to its size.
                    Picasso.with(context).load(url).config(Bitmap.Config.RGB_565).centerCrop().fit().into(target, new Callback() {
                                @Override
                                public void onSuccess() {
                                    Log.e(TAG,"加载广告图片耗时 ："+ NumberFormat.getInstance().format(System.currentTimeMillis() - startTime) + " ms");
                                    Log.e(TAG,"总耗时 ："+ NumberFormat.getInstance().format(System.currentTimeMillis() - startTimeForGetUrl) + " ms");
                                    // The ad is bound only after its image is shown; onError does
                                    // nothing, so a failed image is never bound.
                                    InMobiNative.bind(target, inMobiNative);
                                }

                                @Override
                                public void onError() {

                                }
                            });

                    // The click handler is set at once, before the image finishes loading, so taps
                    // on an empty view are still reported.
                    target.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(adClickListener != null) {
                                // The caller's handler runs first, then the click is reported and
                                // the landing page is opened.
                                adClickListener.onClick(view);
                            }
                            InMobiUtil.onAdClick(context ,inMobiNative, adBean);
                        }
                    });
                }
            }
        });
        nativeAd.load();
        return nativeAd;
    }

    private static void onAdClick(Context context , InMobiNative inMobiNative, ADBean adBean) {
        // Reports the click with no extra parameters.
        inMobiNative.reportAdClick(null);
        String url = adBean.getLandingURL();
        // When the landing URL is empty the click is still reported, but nothing is opened.
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        // Throws ActivityNotFoundException if no installed app can handle the URL.
        context.startActivity(intent);
    }

    /**
     * Results for one ad request: on success the parsed ADBean, on failure the SDK's message and
     * status code.
     */
    public interface LoadAdListener {
        void onAdLoadSucceeded(ADBean adBean);
        void onAdLoadFailed(String message, InMobiAdRequestStatus.StatusCode statusCode);
    }
}
