// Stand-in for Umeng share's (com.umeng.socialize.media) QZoneShareContent.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
