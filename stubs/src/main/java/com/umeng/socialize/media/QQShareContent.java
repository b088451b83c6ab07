// Stand-in for Umeng share's (com.umeng.socialize.media) QQShareContent.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
