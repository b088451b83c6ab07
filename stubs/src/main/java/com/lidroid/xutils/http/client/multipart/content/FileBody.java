// Stand-in for xUtils 2's (com.lidroid.xutils) FileBody: a file part.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBody implements ContentBody {
    private final File file;

    public FileBody(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getFilename() {
        return file.getName();
    }

    public String getMimeType() {
        return "application/octet-stream";
    }

    public long getContentLength() {
        return file.length();
    }

    public void writeTo(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
        } finally {
            in.close();
        }
    }
}
