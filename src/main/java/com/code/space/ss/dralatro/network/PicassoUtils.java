/*
 * Loads remote and local images into ImageViews through Picasso. Each method fixes a placeholder
 * or error image, a sizing rule, a bitmap config and sometimes a shared Transformation. Remote
 * strings always pass through getImgUrl, which turns server-relative paths into full URLs on
 * VolleyUtil.ImgServer. The round-avatar loaders first pass them through setThumbnail. Most
 * requests are tagged with the Context, so every load for one screen can be paused or cancelled by
 * that tag, while cancleRequest cancels a single view. getShareBm is the only loader that hands a
 * Bitmap to a BmListener instead of an ImageView.
 */
package com.code.space.ss.dralatro.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.network.BmListener;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.PicRoundRecTransfer;
import com.dralatro.utils.PicRoundTransfer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;

public class PicassoUtils {
    /**
     * Shared Transformation instances reused by every call: t by initRoundRectIcon, roundRecTrs_8
     * by initRoundRectIconResize, and t1 by the round icon loaders.
     */
    public static Transformation t = new PicRoundRecTransfer();
    public static Transformation roundRecTrs_8 = new PicRoundRecTransfer(8.0F, 8.0F);
    public static Transformation t1 = new PicRoundTransfer();

    /**
     * 载入图片 centerCrop
     *
     * @param context   上下文
     * @param urlString URL字符串
     * @param img       占位图片
     * @param imageView 接收器
     * @param width     采样宽（>=0）
     * @param heigth    采样高（>=0）
     */
    public static void loadPic(Context context, String urlString, Drawable img, ImageView imageView, int width, int heigth) {
        // centerCrop is only accepted by Picasso after resize or fit. Width and height therefore
        // feed both the sampling size and the crop box, and they may not both be 0.
        RequestCreator creator = Picasso.with(context).load(getImgUrl(urlString)).tag(context);
        // 占位图片
        creator.placeholder(img);
        // bitmap设置
        creator.resize(width, heigth).centerCrop();
        // 载入
        creator.into(imageView);
    }

    /**
     * With no resize or fit, the image is decoded at its full source size. RGB_565 halves memory
     * per pixel compared with ARGB_8888 but drops transparency.
     */
    public static void loadPicNoLimit(Context context, String urlString, Drawable img, ImageView imageView) {
        RequestCreator creator = Picasso.with(context).load(getImgUrl(urlString)).tag(context);
        // 占位图片
        creator.placeholder(img);
        // bitmap 质量,格式
        creator.config(Bitmap.Config.RGB_565);
        // 不需要限制大小和调整图像大小
        // 载入
        creator.into(imageView);
    }

    /**
     * 载入图片 centerCrop
     *
     * @param context   上下文
     * @param urlString URL字符串
     * @param img       占位图片
     * @param imageView 接收器
     * @param maxW      最大长
     * @param maxH      最大高
     */
    public static void loadPicResize(Context context, String urlString, Drawable img, ImageView imageView, int maxW, int maxH) {
        RequestCreator creator = Picasso.with(context).load(getImgUrl(urlString)).tag(context);
        // 占位图片
        creator.placeholder(img);
        // Behaves the same as loadPic. Removing this resize would make the following centerCrop
        // fail, since Picasso requires a target size for it.
        creator.resize(maxW, maxH);
        creator.centerCrop().into(imageView);
    }

    /**
     * 载入图片,按尺寸资源调整大小
     *
     * @param context   上下文
     * @param urlString URL字符串
     * @param img       占位图片
     * @param imageView 接收器
     * @param maxW      宽度尺寸资源ID
     * @param maxH      高度尺寸资源ID
     */
    public static void loadPicResizeR(Context context, String urlString, Drawable img, ImageView imageView, int maxW, int maxH) {
        RequestCreator creator = Picasso.with(context).load(getImgUrl(urlString)).tag(context);
        // 占位图片
        creator.placeholder(img);
        // resizeDimen takes dimension resource IDs and converts them to pixels. Without centerCrop
        // the bitmap is scaled to exactly that size, so its aspect ratio can change.
        creator.resizeDimen(maxW, maxH);
        creator.into(imageView);
    }

    /**
     * 初始化圆角长方形头像
     *
     * @param context
     * @param urlString URL字符串
     * @param imageView 接收器
     * @param defResId  默认占位图片
     * @param maxW      宽度尺寸资源ID
     * @param maxH      高度尺寸资源ID
     */
    public static void initRoundRectIcon(Context context, String urlString, ImageView imageView, Drawable defResId, int maxW, int maxH) {
        RequestCreator creator = Picasso.with(context).load(getImgUrl(urlString)).tag(context);
        creator.placeholder(defResId);
        // Sizes come from dimension resources, as in loadPicResizeR.
        creator.resizeDimen(maxW, maxH);
        // 转换接口实现
        creator.transform(t).into(imageView);
    }

    /**
     * 载入矩形图片
     *
     * @param context
     * @param urlString URL字符串
     * @param imageView 接收器
     * @param defResId  默认占位图片
     */
    public static void intRectImage(Context context, String urlString, ImageView imageView, Drawable defResId) {
        // No size limit, so the full-size bitmap is decoded and placed in the view.
        RequestCreator creator = Picasso.with(context).load(getImgUrl(urlString)).tag(context);
        creator.placeholder(defResId);
        creator.into(imageView);
    }

    /**
     * 初始化圆角8长方形头像
     *
     * @param context
     * @param urlString URL字符串
     * @param imageView 接收器
     * @param defResId  默认占位图片
     * @param maxW      最大长
     * @param maxH      最大高
     */
    public static void initRoundRectIconResize(Context context, String urlString, ImageView imageView, Drawable defResId, int maxW, int maxH) {
        RequestCreator creator = Picasso.with(context).load(getImgUrl(urlString)).tag(context);
        creator.placeholder(defResId);
        creator.resize(maxW, maxH);
        // Picasso applies resize and centerCrop before custom transformations, so the rounding
        // works on the cropped maxW × maxH bitmap.
        creator.transform(roundRecTrs_8).centerCrop().into(imageView);
    }

    /**
     * 初始化圆形头像(缩略图)
     *
     * @param context
     * @param urlString URL字符串
     * @param imageView 接收器
     * @param defResId  默认占位图片
     * @param maxW      宽度尺寸资源ID
     * @param maxH      高度尺寸资源ID
     */
    public static void initRoundIconResize(Context context, String urlString, ImageView imageView, Drawable defResId, int maxW, int maxH) {
        // setThumbnail runs before getImgUrl, because getImgUrl turns every path into a full URL,
        // and setThumbnail leaves strings holding "http:" or "https:" unchanged. For example,
        // "a/b.jpg" becomes "a/b.jpg_140" and then ImgServer + "/a/b.jpg_140".
        RequestCreator creator = Picasso.with(context).load(getImgUrl(setThumbnail(urlString))).tag(context);
        creator.placeholder(defResId);
        creator.resizeDimen(maxW, maxH);
        creator.transform(t1).into(imageView);
    }

    /**
     * 初始化圆形头像(缩略图)
     *
     * @param context
     * @param urlString URL字符串
     * @param imageView 接收器
     * @param defResId  默认占位图片
     * @param maxW      最大长
     * @param maxH      最大高
     */
    public static void initRoundIconSize(Context context, String urlString, ImageView imageView, Drawable defResId, int maxW, int maxH) {
        // Same as initRoundIconResize, but maxW and maxH are pixels rather than dimension resource
        // IDs.
        RequestCreator creator = Picasso.with(context).load(getImgUrl(setThumbnail(urlString))).tag(context);
        creator.placeholder(defResId);
        creator.resize(maxW, maxH);
        creator.transform(t1).into(imageView);
    }

    /**
     * 初始化圆形头像
     *
     * @param context
     * @param imgPath   图片本地地址
     * @param imageView 接收器
     * @param defResId  默认占位图片
     * @param maxW      最大长
     * @param maxH      最大高
     */
    public static void initRoundLocalIconSize(Context context, String imgPath, ImageView imageView, Drawable defResId, int maxW, int maxH) {
        // Treats imgPath as a local file path, so neither the thumbnail suffix nor the image
        // server prefix is applied.
        RequestCreator creator = Picasso.with(context).load(new File(imgPath)).tag(context);
        creator.placeholder(defResId);
        creator.resize(maxW, maxH);
        creator.transform(t1).into(imageView);
    }

    /**
     * 图片加载,默认显示等待图片,自适应,裁切图片
     *
     * @param context   上下文
     * @param url       图片url或ID或本地地址
     * @param imageView 图片组件
     */
    public static void load(Context context, String url, ImageView imageView) {
        // Uses the pic_wait_for_complete drawable as the default placeholder.
        load(context, url, imageView, context.getResources().getDrawable(R.drawable.pic_wait_for_complete));
    }

    /**
     * 图片加载,自适应,裁切图片
     *
     * @param context   上下文
     * @param imageView 图片组件
     * @param url       图片url或ID或本地地址
     */
    public static void load(Context context, ImageView imageView, String url) {
        // fit() waits until the view has been measured and sizes the bitmap to it. No placeholder
        // is set, so the view keeps its old content while loading.
        Picasso.with(context).load(getImgUrl(url)).tag(context).fit().config(Bitmap.Config.RGB_565).centerCrop()
                .into(imageView);
    }

    /**
     * 加载本地图片文件,自适应,裁切图片
     *
     * @param context   上下文
     * @param f         本地文件
     * @param imageView 图片组件
     */
    public static void load(Context context, File f, ImageView imageView) {
        // Delegates to loadLocalFile, which fits and crops the file to the view.
        PicassoUtils.loadLocalFile(context, f, imageView);
    }

    /**
     * 图片加载,自带占位图片,自适应,裁切图片
     *
     * @param context   上下文
     * @param url       图片url或ID或本地地址
     * @param imageView 图片组件
     * @param errorBm   占位图片
     */
    public static void load(Context context, String url, ImageView imageView, Drawable errorBm) {
        // Same as the default load, but with a caller-supplied placeholder shown while the request
        // runs.
        Picasso.with(context).load(getImgUrl(url)).tag(context).placeholder(errorBm).fit().config(Bitmap.Config.RGB_565)
                .centerCrop().into(imageView);
    }

    /**
     * 图片加载,自带占位图片 确定大小,裁切图片
     *
     * @param context   上下文
     * @param imgUrl    图片url或ID或本地地址
     * @param imageView 图片组件
     * @param errorId   占位图片
     * @param maxW      宽
     * @param maxH      高
     */
    public static void load(Context context, String imgUrl, ImageView imageView, int errorId, int maxW, int maxH) {
        // Picasso does not allow fit() together with resize()
        Picasso.with(context).load(getImgUrl(imgUrl)).tag(context).placeholder(errorId)
                .config(Bitmap.Config.RGB_565).resize(maxW, maxH).centerCrop()
                .into(imageView);
    }

    /**
     * 图片加载,自带错误图片,自适应
     *
     * @param context   上下文
     * @param url       图片url或ID或本地地址
     * @param imageView 图片组件
     * @param errorId   错误图片
     */
    public static void load(Context context, String url, ImageView imageView, int errorId) {
        // error() is shown only if the load fails, so nothing is shown while loading. Without
        // centerCrop, fit() scales to the view's exact bounds, and the aspect ratio can change.
        Picasso.with(context).load(getImgUrl(url)).tag(context).error(errorId).fit()
                .config(Bitmap.Config.RGB_565).into(imageView);
    }

    /**
     * 加载图片本地文件
     *
     * @param context 上下文
     * @param f       本地文件
     * @param into    接收组件
     */
    public static void loadLocalFile(Context context, File f, ImageView into) {
        // fit() with centerCrop fills the view without stretching; RGB_565 keeps memory low.
        Picasso.with(context).load(f).tag(context).fit().centerCrop().config(Bitmap.Config.RGB_565).into(into);
    }

    /**
     * 加载图片本地文件
     *
     * @param context 上下文
     * @param f       本地文件
     * @param into    接收组件
     */
    public static void loadLocalFile1(Context context, File f, ImageView into) {
        // No fit or resize, so the file is decoded at full size.
        Picasso.with(context).load(f).tag(context).config(Bitmap.Config.RGB_565).into(into);
    }

    /**
     * Null or empty input returns the fixed string "http". Otherwise the path is joined to
     * ImgServer with exactly one '/': "/img/a.png" and "img/a.png" both become ImgServer +
     * "/img/a.png".
     */
    public static String getImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "http";
        } else {
            if (url.startsWith("/")) {
                // Uses contains, not startsWith, so any string holding "http:" or "https:"
                // anywhere is returned unchanged.
                if (!url.contains("http:") && !url.contains("https:")) {
                    return VolleyUtil.ImgServer + url;
                } else {
                    return url;
                }
            } else {
                if (!url.contains("http:") && !url.contains("https:")) {
                    return VolleyUtil.ImgServer + "/" + url;
                } else {
                    return url;
                }
            }
        }
    }

    /**
     * Appends "_140" only to relative keys, e.g. "a.jpg" becomes "a.jpg_140". Null or empty input
     * gives "http", which getImgUrl then turns into ImgServer + "/http".
     */
    public static String setThumbnail(String k) {
        if (TextUtils.isEmpty(k)) {
            return "http";
        } else {
            if (!k.contains("http:") && !k.contains("https:")) {
                return k + "_140";
            } else {
                return k;
            }
        }
    }

    /**
     * 取消此ImageView的下载请求
     *
     * @param context 上下文
     * @param target  显示接收器
     */
    public static void cancleRequest(Context context, ImageView target) {
        // Cancels the pending load bound to this view, whatever tag it was given.
        Picasso.with(context).cancelRequest(target);
    }

    public static void getShareBm(Context context, String urlString, final Bitmap errorBm, final BmListener listener) {
        // Resizes to a 60 dp square converted to pixels by DensityUtil. It is not tagged with the
        // Context, so cancelling by that tag does not affect it.
        Picasso.with(context).load(getImgUrl(urlString)).resize(DensityUtil.dip2px(60.0F), DensityUtil.dip2px(60.0F)).into(new Target() {

            @Override
            public void onPrepareLoad(Drawable arg0) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bm, Picasso.LoadedFrom loadedFrom) {
                Log.i("Picasso", "getBm_seccess");
                // On success the listener receives the downloaded, resized bitmap.
                listener.get(bm);
            }

            @Override
            public void onBitmapFailed(Drawable arg0) {
                Log.i("Picasso", "getBm_failed");
                // On failure the listener receives the caller's errorBm instead.
                listener.get(errorBm);
            }
        });
    }
}
