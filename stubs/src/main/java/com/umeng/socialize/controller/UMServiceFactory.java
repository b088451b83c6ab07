// Stand-in for Umeng share's (com.umeng.socialize.controller) UMServiceFactory: no platform app is on the device, so a share completes with a failure code and a sign-in with an error.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;

public class UMServiceFactory {
    /** The code a share completes with when the platform's app is missing (200 would mean shared). */
    public static final int NOT_INSTALLED = 40000;
    private static final SocializeConfig CONFIG = new SocializeConfig();

    public static SocializeConfig getConfig() {
        return CONFIG;
    }

    public static UMSocialService getUMSocialService(final String descriptor) {
        return new UMSocialService() {
            private UMediaObject media;

            public SocializeConfig getConfig() {
                return CONFIG;
            }

            public void setShareMedia(UMediaObject m) {
                media = m;
            }

            public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
                if (listener == null) return;
                listener.onStart();
                listener.onComplete(platform, NOT_INSTALLED, new SocializeEntity(descriptor));
            }

            public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
                listener.onStart(platform);
                listener.onError(new SocializeException(platform + " is not installed"), platform);
            }
        };
    }
}
