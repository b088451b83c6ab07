// Stand-in for Umeng share's (com.umeng.socialize.media) BaseShareContent: text, title, link and image of a share.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
    private String content;
    private String title;
    private String targetUrl;
    private UMediaObject image;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }
}
