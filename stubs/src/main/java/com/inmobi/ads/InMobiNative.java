// Stand-in for InMobi's (com.inmobi.ads) InMobiNative: there is no ad network here, so every load fails with NO_FILL.
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InMobiNative {
    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdDismissed(InMobiNative ad);

        void onAdDisplayed(InMobiNative ad);

        void onUserLeftApplication(InMobiNative ad);
    }

    private final long placementId;
    private final NativeAdListener listener;

    public InMobiNative(long placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        // The failure is posted to the main looper, so it arrives after load() returns, never
        // inside it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(InMobiNative.this,
                        new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No ad for placement " + placementId));
            }
        });
    }

    /** The ad's JSON content; none is ever loaded. */
    public Object getAdContent() {
        return null;
    }

    public static void bind(View view, InMobiNative ad) {
    }

    public void reportAdClick(java.util.Map<String, String> params) {
    }

    public void pause() {
    }

    public void resume() {
    }
}
