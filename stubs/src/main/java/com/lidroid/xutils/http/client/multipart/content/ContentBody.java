// Stand-in for xUtils 2's (com.lidroid.xutils) ContentBody: one part of a multipart entity.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {
    /** The file name for a file part, else null. */
    String getFilename();

    String getMimeType();

    long getContentLength();

    void writeTo(OutputStream out) throws IOException;
}
