/*
 * Queues a package download with the system DownloadManager into the public Downloads directory,
 * named after the URL's last path segment, and returns the id that enqueue assigns. The
 * notification stays visible after the download completes.
 */
package com.obmevia.zmtfeeds.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 下载类广告：交给系统下载管理器下载安装包
 */
public class DownloadUtil {
    private final Context context;

    public DownloadUtil(Context context) {
        this.context = context;
    }

    public long downloadAPK(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
        request.setMimeType("application/vnd.android.package-archive");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id identifies this download in later DownloadManager queries.
        return manager.enqueue(request);
    }
}
