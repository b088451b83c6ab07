// Stand-in for xUtils 2's (com.lidroid.xutils) ByteArrayBody: a part of given bytes under a file name.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayBody implements ContentBody {
    private final byte[] data;
    private final String filename;

    public ByteArrayBody(byte[] data, String filename) {
        this.data = data;
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public String getMimeType() {
        return "application/octet-stream";
    }

    public long getContentLength() {
        return data.length;
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(data);
    }
}
