/*
 * Downloads a file over HTTP to the given path on whatever thread runs it, and reports through the
 * handler. Each time the whole percent changes it sends that percent as msg.what. It then sends -2
 * at the end, or -1 on an IOException. interruptThread sets a volatile flag that the read loop
 * checks. After it is set the download ends without any message, and the partial file is left on
 * disk.
 */
package com.dralatro.updata;

import android.os.Handler;

import com.dralatro.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update's apk to a file. Tells the handler each new whole percent as msg.what,
 * then -2 when the file is complete or -1 when the download failed.
 */
public class DownloadThread implements Runnable {
	private static final int DOWNLOAD_FAIL = -1;
	private static final int DOWNLOAD_COMPLETE = -2;
	private final Handler handler;
	private final String url;
	private final File apkFile;
	private volatile boolean interrupted;

	public DownloadThread(Handler handler, String url, String path) {
		this.handler = handler;
		this.url = url;
		this.apkFile = new File(path);
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream os = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// -1 when the server sends no length. Then total > 0 fails, no percent is sent, and
			// only the complete message arrives.
			long total = conn.getContentLength();
			is = conn.getInputStream();
			os = new FileOutputStream(apkFile);
			byte[] buffer = new byte[8192];
			long done = 0;
			int percent = -1;
			int n;
			while ((n = is.read(buffer)) != -1) {
				// Checked only after a read returns, so a stalled read still waits up to the 10 s
				// read timeout before the loop can stop.
				if (interrupted) {
					return;
				}
				os.write(buffer, 0, n);
				done += n;
				// The long product keeps done * 100 from overflowing int on large files. For
				// example, with total 200000 and a first read of 8192 bytes, 819200 / 200000 gives
				// 4, so 4 is sent once. Percents 0 to 100 never collide with -1 or -2.
				if (total > 0 && (int) (done * 100 / total) != percent) {
					percent = (int) (done * 100 / total);
					handler.sendEmptyMessage(percent);
				}
			}
			os.flush();
			handler.sendEmptyMessage(DOWNLOAD_COMPLETE);
		} catch (IOException e) {
			L.e("DownloadThread", "download error " + e);
			// An exception after interruptThread is taken as the stop itself, so no failure is
			// reported.
			if (!interrupted) {
				handler.sendEmptyMessage(DOWNLOAD_FAIL);
			}
		} finally {
			try {
				if (is != null) is.close();
				if (os != null) os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) conn.disconnect();
		}
	}

	public void interruptThread() {
		interrupted = true;
	}

	public File getApkFile() {
		return apkFile;
	}
}
