// Stand-in for Umeng share's (com.umeng.socialize.controller.listener) SocializeListeners.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

public interface SocializeListeners {
    interface SnsPostListener {
        void onStart();

        /** code 200 means shared. */
        void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
    }

    interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }
}
