// Stand-in for xUtils 2's (com.lidroid.xutils) MultipartEntity: an HttpEntity written as multipart/form-data.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity extends AbstractHttpEntity {
    private static final byte[] CRLF = {'\r', '\n'};
    private final List<String> names = new ArrayList<>();
    private final List<ContentBody> bodies = new ArrayList<>();
    private final String boundary;
    private final Charset charset;

    public MultipartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
        this.boundary = boundary != null ? boundary : UUID.randomUUID().toString().replace("-", "");
        this.charset = charset != null ? charset : Charset.forName("UTF-8");
        setContentType("multipart/form-data; boundary=" + this.boundary);
    }

    public MultipartEntity(HttpMultipartMode mode) {
        this(mode, null, null);
    }

    public void addPart(String name, ContentBody body) {
        names.add(name);
        bodies.add(body);
    }

    private void line(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(charset));
        out.write(CRLF);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        writeParts(out);
    }

    private void writeParts(OutputStream out) throws IOException {
        for (int i = 0; i < bodies.size(); i++) {
            ContentBody b = bodies.get(i);
            line(out, "--" + boundary);
            line(out, "Content-Disposition: form-data; name=\"" + names.get(i) + "\""
                    + (b.getFilename() != null ? "; filename=\"" + b.getFilename() + "\"" : ""));
            line(out, "Content-Type: " + b.getMimeType());
            out.write(CRLF);
            b.writeTo(out);
            out.write(CRLF);
        }
        line(out, "--" + boundary + "--");
        out.flush();
    }

    @Override
    public long getContentLength() {
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            writeParts(o);
            return o.size();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public InputStream getContent() throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        writeParts(o);
        return new ByteArrayInputStream(o.toByteArray());
    }
}
