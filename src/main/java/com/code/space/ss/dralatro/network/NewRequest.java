/*
 * Builds Volley requests to the app's servers and turns their responses into typed results for a
 * CommonResponseListener. The public factories only fix an HTTP method and a body style, then
 * delegate to private builders. Those builders merge the shared parameters from RequestAtomParam
 * with the caller's parameters, encode them into the query string and fill either the form fields
 * or the raw JSON body. At send time, protocolType decides which of the two getBody writes. On the
 * way back, parseNetworkResponse decodes the bytes and either hands out the text or parses JSON
 * into clazz. deliverResponse then forwards the result, or an error for a null result, to the
 * listener.
 */
package com.code.space.ss.dralatro.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.L;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * T must match clazz, because parseNetworkResponse casts both the raw text and the parsed object
 * to T without a check.
 */
public class NewRequest<T> extends Request<T> {

    /**
     * protocol charset
     */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * content type for request
     */
    public static final String PROTOCOL_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
    /**
     * getBody compares the current content type against this constant and PROTOCOL_CONTENT_TYPE by
     * exact string equality.
     */
    public static final String PROTOCOL_CONTENT_TYPE_JSON = String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    /**
     * Raw JSON text. It is read only when protocolType is PROTOCOL_CONTENT_TYPE_JSON and is
     * ignored for form requests.
     */
    private String body;
    /**
     * Defaults to the form type, so a request sends a form body unless a builder or
     * setBodyContentType changes it.
     */
    private String protocolType = PROTOCOL_CONTENT_TYPE;

    private static final String TAG = "NewRequest";
    /**
     * Kept here so deliverResponse can call handleResponse and handleErr. The constructor also
     * passes the same object to Request as its error listener.
     */
    private CommonResponseListener<T> resultListener;
    /**
     * Target type for parsing. Null, or a type String can be assigned to, makes the request
     * deliver the raw response text.
     */
    private Class<T> clazz;
    /**
     * Form fields returned by getParams. Null makes getBody send an empty body.
     */
    private Map<String, String> param;

    public NewRequest(int method, String url, CommonResponseListener<T> resultListener) {
        super(method, url, resultListener);
        // The first attempt waits 9000 ms and one retry is allowed. With a backoff multiplier of
        // 1.0, Volley raises the retry timeout to 9000 + 9000 × 1.0 = 18000 ms.
        setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1.0F));
        this.resultListener = resultListener;
    }

    /**
     * The public factories below only choose the method and a private builder; all URL and body
     * assembly happens in the builders.
     */
    public static <T> NewRequest<T> getRequest(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> params) {
        return getRequest(ctx, Request.Method.GET, url, resultListener, clazz, params);
    }

    public static <T> NewRequest<T> getRequestNew(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> params) {
        return getRequestNew(ctx, Request.Method.GET, url, resultListener, clazz, params);
    }
    /**
     * Delegates to getRequestTest, which builds the URL on SERVER_URL with the shared parameters,
     * just as getRequest does.
     */
    public static <T> NewRequest<T> getRequestTest(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> params) {
        return getRequestTest(ctx, Request.Method.GET, url, resultListener, clazz, params);
    }

    public static <T> NewRequest<T> postRequest(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> params, Map<String, String> postContent) {
        return postRequest(ctx, Request.Method.POST, url, resultListener, clazz, params, postContent);
    }
    /**
     * Sends no shared parameters. Only params go into the query string, and postContent becomes
     * the form body.
     */
    public static <T> NewRequest<T> postRequestNobase(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> params, Map<String, String> postContent) {
        return postRequestNoBase(ctx, Request.Method.POST, url, resultListener, clazz, params, postContent);
    }

    /**
     * The query string holds only the shared parameters, and content becomes the form body.
     */
    public static <T> NewRequest<T> postRequest(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> content) {
        return postRequest(ctx, Request.Method.POST, url, resultListener, clazz, null, content);
    }
    /**
     * Puts shared parameters and content together into the form body and leaves the URL without a
     * query string.
     */
    public static <T> NewRequest<T> postRequestNoget(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> content) {
        return postRequestNoGet(ctx, Request.Method.POST, url, resultListener, clazz, content);
    }

    /**
     * A String fifth argument selects this overload, which sends body as JSON instead of form
     * fields.
     */
    public static <T> NewRequest<T> postRequest(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, String body, Map<String, String> params) {
        return postJsonRequest(ctx, Request.Method.POST, url, resultListener, clazz, body, params);
    }

    /**
     * PUT reuses the form POST builder; only the method value passed to the request differs.
     */
    public static <T> NewRequest<T> putRequest(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> content) {
        return postRequest(ctx, Request.Method.PUT, url, resultListener, clazz, null, content);
    }

    public static <T> NewRequest<T> putRequest(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> params, Map<String, String> postContent) {
        return postRequest(ctx, Request.Method.PUT, url, resultListener, clazz, params, postContent);
    }

    public static <T> NewRequest<T> putRequest(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, String body, Map<String, String> params) {
        return postJsonRequest(ctx, Request.Method.PUT, url, resultListener, clazz, body, params);
    }

    /**
     * DELETE reuses the GET builder, so all parameters travel in the query string.
     */
    public static <T> NewRequest<T> deleteRequest(Context ctx, String url, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> params) {
        return getRequest(ctx, Request.Method.DELETE, url, resultListener, clazz, params);
    }

    private static <T> NewRequest<T> getRequest(Context ctx, int method, String path, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> params) {
        // The shared parameter map is written to below, both by the login_user_id rewrite and by
        // putAll.
        HashMap<String, String> baseParams = RequestAtomParam.getInstance(ctx).get();
        // A login_user_id of "-1" is sent to the server as "0". Every builder that uses the shared
        // parameters repeats this rewrite.
        if(TextUtils.equals(baseParams.get("login_user_id"), "-1")) {
            baseParams.put("login_user_id", "0");
        }
        // Caller parameters are merged after the shared ones, so on a key clash the caller's value
        // wins, including for login_user_id.
        if (params != null) {
            baseParams.putAll(params);
        }
        // encodeParameters leaves a trailing '&'. For example, path "user/info" with a map holding
        // only a=1 gives SERVER_URL + "user/info?a=1&".
        String url = VolleyUtil.SERVER_URL + path + "?" + encodeParameters(baseParams);
        NewRequest<T> request = new NewRequest<>(method,  url, resultListener);
        request.clazz = clazz;
        // Logs the complete URL with every parameter value.
        L.i(TAG, "url:-)" + url);
        return request;
    }

    private static <T> NewRequest<T> getRequestNew(Context ctx, int method, String path, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> params) {
        // Starts from an empty map, so getRequestNew sends neither shared parameters nor the
        // login_user_id rewrite.
        HashMap<String, String> baseParams = new HashMap<>();
        if (params != null) {
            baseParams.putAll(params);
        }
        // The only builder that targets SERVER_URL_TRAINPLUS instead of SERVER_URL.
        String url = VolleyUtil.SERVER_URL_TRAINPLUS + path + "?" + encodeParameters(baseParams);
        NewRequest<T> request = new NewRequest<>(method, url, resultListener);
        request.clazz = clazz;
        L.i(TAG, "url:-)" + url);
        return request;
    }

    private static <T> NewRequest<T> getRequestTest(Context ctx, int method, String path, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> params) {
        HashMap<String, String> baseParams = RequestAtomParam.getInstance(ctx).get();
        if(TextUtils.equals(baseParams.get("login_user_id"), "-1")) {
            baseParams.put("login_user_id", "0");
        }
        if (params != null) {
            baseParams.putAll(params);
        }
        String url = VolleyUtil.SERVER_URL + path + "?" + encodeParameters(baseParams);
        NewRequest<T> request = new NewRequest<>(method, url, resultListener);
        request.clazz = clazz;
        L.i(TAG, "url:-)" + url);
        return request;
    }

    private static <T> NewRequest<T> postRequest(Context ctx, int method, String path, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> params, Map<String, String> content) {
        HashMap<String, String> baseParams = RequestAtomParam.getInstance(ctx).get();
        if(TextUtils.equals(baseParams.get("login_user_id"), "-1")) {
            baseParams.put("login_user_id", "0");
        }
        if (params != null) {
            baseParams.putAll(params);
        }
        String url = VolleyUtil.SERVER_URL + path + "?" + encodeParameters(baseParams);
        NewRequest<T> request = new NewRequest<>(method, url, resultListener);
        request.clazz = clazz;
        // content is not merged into the URL. It reaches the wire through getParams and the form
        // branch of getBody.
        request.param = content;
        // Set explicitly so the form branch of getBody is used even though this is also the
        // field's default.
        request.protocolType = PROTOCOL_CONTENT_TYPE;
        L.i(TAG, "url:-)" + url);
        return request;
    }

    private static <T> NewRequest<T> postRequestNoGet(Context ctx, int method, String path, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> content) {
        HashMap<String, String> baseParams = RequestAtomParam.getInstance(ctx).get();
        if(TextUtils.equals(baseParams.get("login_user_id"), "-1")) {
            baseParams.put("login_user_id", "0");
        }
        // content must not be null, because HashMap.putAll(null) throws. Its entries override
        // shared parameters with the same key.
        baseParams.putAll(content);
        // Has no '?', since every parameter travels in the body.
        String url = VolleyUtil.SERVER_URL + path;
        NewRequest<T> request = new NewRequest<>(method, url, resultListener);
        request.clazz = clazz;
        request.param = baseParams;
        request.protocolType = PROTOCOL_CONTENT_TYPE;
        L.i(TAG, "url:-)" + url);
        return request;
    }
    private static <T> NewRequest<T> postRequestNoBase(Context ctx, int method, String path, CommonResponseListener<T> resultListener, Class<T> clazz, Map<String, String> baseParams, Map<String, String> content) {
        // With null baseParams the map stays empty, and the URL still ends in a bare "?", i.e.
        // SERVER_URL + path + "?".
        HashMap<String, String> params = new HashMap<String, String>();
        if (baseParams != null) {
            params.putAll(baseParams);
        }
        String url = VolleyUtil.SERVER_URL + path + "?" + encodeParameters(params);
        NewRequest<T> request = new NewRequest<>(method, url, resultListener);
        request.clazz = clazz;
        request.param = content;
        request.protocolType = PROTOCOL_CONTENT_TYPE;
        L.i(TAG, "url:-)" + url);
        return request;
    }

    private static <T> NewRequest<T> postJsonRequest(Context ctx, int method, String path, CommonResponseListener<T> resultListener, Class<T> clazz, String body, Map<String, String> params) {
        HashMap<String, String> baseParams = RequestAtomParam.getInstance(ctx).get();
        if(TextUtils.equals(baseParams.get("login_user_id"), "-1")) {
            baseParams.put("login_user_id", "0");
        }
        if (params != null) {
            baseParams.putAll(params);
        }
        String url = VolleyUtil.SERVER_URL + path + "?" + encodeParameters(baseParams);
        NewRequest<T> request = new NewRequest<>(method, url, resultListener);
        request.clazz = clazz;
        // Only the JSON body is set; param stays null, and getBody does not use it for this
        // content type.
        request.body = body;
        request.protocolType = PROTOCOL_CONTENT_TYPE_JSON;
        L.i(TAG, "url:-)" + url);
        return request;
    }

    /**
     * Produces "k=v&" for every entry, in the map's iteration order; an empty map yields "".
     * params must not be null, because entrySet() is called on it directly.
     */
    public static String encodeParameters(Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                String value = entry.getValue();
                // Both a null value and the literal text "null" become an empty value. For
                // example, {uid=null} encodes to "uid=&".
                if(value == null || value.equals("null")) {
                    value = "";
                }
                // URLEncoder applies form encoding, so a space becomes "+" and "&" becomes "%26".
                // Values therefore cannot break the pair structure.
                encodedParams.append(URLEncoder.encode(value, "UTF-8"));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            // Java requires every platform to support UTF-8, so this branch only wraps the checked
            // exception.
            throw new RuntimeException("Encoding not supported: UTF-8", uee);
        }
    }

    /**
     * HttpHeaderParser takes the charset from the Content-Type header and falls back to ISO-8859-1
     * when none is given. An unknown charset name drops to the platform default.
     */
    private String parseCharset(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return parsed;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley's default getBody encodes this map in getParamsEncoding(), which is how form
        // content reaches the wire.
        return param;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Reads protocolType through the getter, so a value set with setBodyContentType takes
        // effect here.
        String contentType = getBodyContentType();
        try {
            if (PROTOCOL_CONTENT_TYPE.equals(contentType)) {
                byte[] paramb = super.getBody();
                // Volley returns null when the params map is null or empty. That case is replaced
                // with a zero-length array so a form request still carries a body.
                if (paramb == null) {
                    L.i(TAG, "body:-)");
                    return "".getBytes();
                } else {
                    L.i(TAG, "body:-)" + new String(paramb, getParamsEncoding()));
                    return paramb;
                }
            } else if (PROTOCOL_CONTENT_TYPE_JSON.equals(contentType)) {
                // A null JSON body falls through to return null, meaning no body is sent.
                if (body != null) {
                    L.i(TAG, "body:-)" + body);
                    return this.body.getBytes(getParamsEncoding());
                }
            }
            // Also reached for any content type other than the two constants, because matching is
            // by exact string.
            return null;
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), uee);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Decoding and logging happen before any parsing, so the raw text is logged even when JSON
        // parsing later fails.
        String result = parseCharset(response);
        L.i(TAG, "response:-)" + result);
        // Builds the cache entry from the response headers so Volley's cache follows the server's
        // caching rules.
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (clazz != null) {
            // True for String and for its supertypes such as Object or CharSequence. For example,
            // clazz = Object.class delivers the plain text.
            if (clazz.isAssignableFrom(String.class)) {
                return (Response<T>) Response.success(result, entry);
            } else {
                try {
                    return Response.success((T) StringHelper.JsonHelper.fromJson(result, clazz), entry);
                } catch (Exception e) {
                    // A parse failure becomes a ParseError, which Volley sends to the error
                    // listener instead of calling deliverResponse.
                    return Response.error(new ParseError(e));
                }
            }
        } else {
            // Without clazz the raw text is cast to T unchecked, so callers must declare T as
            // String or a supertype of it.
            return (Response<T>) Response.success(result, entry);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Without a listener the result is silently dropped.
        if (resultListener != null) {
            if (response != null) {
                resultListener.handleResponse(response);
            } else {
                // A null result is reported as an error with NetResponseCode.unable_to_resolve and
                // an empty alert, never passed to handleResponse.
                resultListener.handleErr(new ParseError(new NullPointerException("result is null")), NetResponseCode.unable_to_resolve, "");
            }
        }
    }

    @Override
    public Priority getPriority() {
        // Volley's queue dispatches HIGH-priority requests ahead of NORMAL and LOW ones that are
        // waiting.
        return Priority.HIGH;
    }

    @Override
    public String getBodyContentType() {
        return protocolType;
    }

    /**
     * Returns the value it stored. The value must equal one of the two constants exactly, or
     * getBody sends no body. It must be set before the request is sent, because getBody reads it
     * only then.
     */
    public String setBodyContentType(String contentType) {
        protocolType = contentType;
        return contentType;
    }
}
