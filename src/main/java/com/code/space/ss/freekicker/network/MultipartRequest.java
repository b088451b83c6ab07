/*
 * Volley request that uploads one file as the raw request body and sends the other fields as URL
 * query parameters. On its first call, getBody reads the whole file into memory through
 * readBinaryFile and readFromStream and caches the bytes in data. While reading, it reports
 * progress to an optional progressListener, which must be set before the body is first built to
 * receive updates. getUrl merges the caller's map with common parameters and appends them to the
 * host-prefixed URL, and the response is decoded using the charset from its headers.
 */
package com.code.space.ss.freekicker.network;

import com.code.space.lib.data_structure.ByteArrayPool;
import com.code.space.lib.data_structure.PoolingByteArrayOutputStream;
import com.code.space.lib.framework.api.network.Host_URL;
import com.code.space.lib.framework.api.network.http.CommonParams;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 上传单个文件的请求
 */
public class MultipartRequest extends Request<String> {

    /**
     * Cached body bytes; once filled, later getBody calls reuse them without rereading the file.
     */
    byte[] data = null;

    Map<String, Object> param;

    File file;

    public MultipartRequest(int method, String url, File file,
                            CommonResponceListener<String> listener, Map<String, Object> param) throws IOException {
        // url is relative and gets Host_URL.HOST prepended; listener is handed to Volley as the
        // error listener.
        super(method, Host_URL.HOST + url, listener);
        this.file = file;
        this.param = param;
    }

    private progressListener progressCallback;

    @Override
    public String getUrl() {
        String url = this.mUrl;
        Map<String, String> params = null;
        try {
            params = getParams();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        if (params != null && params.size() > 0) {
            // Parameters go into the query string because the body carries only file bytes. If a
            // '?' appears past the first character they are joined with '&', so x/up?a=1 becomes
            // x/up?a=1&b=2; otherwise '?' starts the query.
            String paramString = encodeParameterStr(params, getParamsEncoding());
            if (url.indexOf("?") > 0) {
                url = StringHelper.concat(url, "&",paramString);
            } else {
                url = StringHelper.concat(url,"?",paramString);
            }
        }
        return url;
    }



    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(parseStr(response.data, response.headers),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    private String parseStr(byte[] data, Map<String, String> headers) {
        String str;
        try {
            // The charset comes from the Content-Type header; an unsupported name falls back to
            // the platform default.
            str = new String(data, HttpHeaderParser.parseCharset(headers));
        } catch (UnsupportedEncodingException e) {
            str = new String(data);
        }
        return str;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return CommonParams.addCommonParams(param);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null or missing file yields a null body with no error, while an existing file that
        // cannot be read throws AuthFailureError so the request fails instead of sending nothing.
        if (data == null) {
            if (file != null && file.exists()) {
                try {
                    data = readBinaryFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(data == null)
                    throw new AuthFailureError();
            }
        }
        if (data != null)
            L.w("upload",data.length);
        return data;
    }

    /**
     * 文件读取
     */
    public byte[] readBinaryFile(File file) throws IOException {
        byte[] data = null;
        InputStream stream = null;
        try {
            stream = new FileInputStream(file);
            data = readFromStream(stream, ByteArrayPool.getInstance(), 1024);
        } finally {
            if (stream != null)
                stream.close();
        }
        return data;
    }

    public byte[] readFromStream(InputStream in, ByteArrayPool pool, int buffersize) throws IOException {
        PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(pool, buffersize);
        byte[] tmp = null;
        try {
            if (in == null) {
                throw new IllegalArgumentException("input stream should not be null");
            }
            tmp = new byte[buffersize];
            int available;
            // The total size comes from a second stream on the field file rather than from in, so
            // the fraction only matches when in reads that same file.
            FileInputStream sizeStream = new FileInputStream(file);
            try {
                available = sizeStream.available();
            } finally {
                sizeStream.close();
            }
            int count;
            int curr = 0;
            // For a 3000-byte file and a 1024-byte buffer, progress reads about 0.34, then 0.68,
            // then 1.0 after the final 952 bytes. It tracks reading into memory, not network
            // transfer.
            while ((count = in.read(tmp)) > 0) {
                bytes.write(tmp, 0, count);
                curr += count;
                if (progressCallback != null) {
                    progressCallback.updata(curr * 1.0f / available);
                }
            }
            return bytes.toByteArray();
        } finally {
            // tmp is handed to the pool for reuse, and the pooled stream is closed even when
            // reading fails.
            pool.returnBuf(tmp);
            bytes.close();
        }
    }

    public void setProgressListener(progressListener callback) {
        progressCallback = callback;
    }

    public static interface progressListener {
        void updata(float i);
    }

    @Override
    public String getBodyContentType() {
        // The body is the file's bytes alone with no multipart framing, so the server has to take
        // the fields from the query string.
        return "application/octet-stream";
    }
}
