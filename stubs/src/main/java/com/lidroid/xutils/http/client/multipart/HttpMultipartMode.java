// Stand-in for xUtils 2's (com.lidroid.xutils) HttpMultipartMode.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    BROWSER_COMPATIBLE
}
