// Stand-in for Easemob's (com.hyphenate.chat) EMOptions: the chat settings.
package com.hyphenate.chat;

/**
 * Only stores the settings; nothing reads them, so they change no behaviour here.
 */
public class EMOptions {
    private boolean acceptInvitationAlways = true;
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private String huaweiPushAppId;
    private String miPushAppId;
    private String miPushAppKey;

    public void setAcceptInvitationAlways(boolean v) {
        acceptInvitationAlways = v;
    }

    public void setRequireAck(boolean v) {
        requireAck = v;
    }

    public void setRequireDeliveryAck(boolean v) {
        requireDeliveryAck = v;
    }

    public void setHuaweiPushAppId(String id) {
        huaweiPushAppId = id;
    }

    public void setMipushConfig(String appId, String appKey) {
        miPushAppId = appId;
        miPushAppKey = appKey;
    }
}
