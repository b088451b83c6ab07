/*
 * Holds the server base URLs used by NewRequest and PicassoUtils, the single app-wide Volley
 * RequestQueue, and an MD5 hex helper. The static initializers read the debug flag once, at class
 * initialization, to choose online or debug hosts and to turn logging on or off. getRequestQueue
 * creates the queue on its first call and returns that same queue afterwards.
 */
package com.code.space.ss.dralatro.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.dralatro.utils.L;
import com.dralatro.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class VolleyUtil {
    public static final String SERVER_URL = "http://203.0.113.1:80/free_kicker/";
    /**
     * Used only by NewRequest.getRequestNew; every other builder uses SERVER_URL.
     */
    public static final String SERVER_URL_TRAINPLUS="http://203.0.113.2/";

    public static final String TAG = "VolleyUtil";
    /**
     * Created lazily by getRequestQueue and shared by every caller after that.
     */
    private static RequestQueue queue = null;
    private static ImageLoader loader;

    /**
     * Read only by the static initializers and isDebug.
     */
    public static boolean debug;
    public static String ImgServer = null;
    public static String embed_web_server = null;
    public static String AliasType ="XunQiu";
    public static String share_web_server = null;


    public static final String embed_web_server_online = "http://203.0.113.1:80/";

    public static final String embed_web_server_debug = "http://203.0.113.3:8080/";


    public static final String share_web_server_online = "http://ss.sharehost.example/";
    public static final String share_web_server_debug = "http://develop.sharehost.example/";


    public static String ImgServerDebug = "http://images-test.example";
    public static String ImgServerOnline = "http://images.example";

    static {
        // The online hosts are assigned first, so these fields are never null whatever debug
        // holds.
        ImgServer = ImgServerOnline;
        embed_web_server = embed_web_server_online;
        share_web_server = share_web_server_online;

        // Evaluated once, at class initialization. Changing debug afterwards neither switches the
        // hosts nor the alias.
        if (debug) {
            ImgServer = ImgServerDebug;
            embed_web_server = embed_web_server_debug;
            share_web_server = share_web_server_debug;
            AliasType="XunQiuTest";

        }

    }

    static {
        // Sets logging for both L and LogUtils from the same flag, again only at class
        // initialization.
        if (!debug) {
            L.LOG_ENABLE = false;
            LogUtils.LOG_ENABLE = false;
        } else {
            L.LOG_ENABLE = true;
            LogUtils.LOG_ENABLE = true;
        }
    }

    /**
     * 获取Volley RequestQueue,首次调用时创建
     *
     * @param ctx Context
     */

    public static RequestQueue getRequestQueue(Context ctx) {
        // Only the first caller's context is used to build the queue; contexts passed later are
        // ignored.
        if (queue == null) {
            queue = Volley.newRequestQueue(ctx);
        }
        return queue;
    }

    /**
     * is debug mode
     */
    public static boolean isDebug() {
        return debug;
    }

    //md5
    public static String toMd5(String string) {
        // Hashes the UTF-8 bytes into a 16-byte digest and returns it as 32 uppercase hex
        // characters. Either checked exception is printed and null is returned.
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");

            if (messageDigest != null) {
                messageDigest.update(string.getBytes("UTF-8"));
                return byte2hex(messageDigest.digest());
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String byte2hex(byte[] bytes) {

        StringBuffer sb = new StringBuffer();

        String tmp = null;

        // 0xFF & b removes sign extension, e.g. byte -1 becomes 255 and "ff" rather than
        // "ffffffff".
        for (byte b : bytes) {

            // 将每个字节与0xFF进行与运算，然后借助于Integer转化为16进制

            tmp = Integer.toHexString(0xFF & b);

            // Single-digit values are padded so each byte takes exactly two characters, e.g. 0x0A
            // gives "a", then "0a", and finally "0A".
            if (tmp.length() == 1) {//每个字节8位，转为2个16进制位

                tmp = "0" + tmp;
                sb.append(tmp);
            } else {
                sb.append(tmp);
            }


        }


        // Uses a fixed locale so the case conversion does not depend on the device's language
        // setting.
        return sb.toString().toUpperCase(Locale.ENGLISH);

    }

}
