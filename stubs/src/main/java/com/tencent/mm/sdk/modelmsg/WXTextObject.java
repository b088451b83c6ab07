// Stand-in for the WeChat SDK's (com.tencent.mm.sdk) WXTextObject.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
