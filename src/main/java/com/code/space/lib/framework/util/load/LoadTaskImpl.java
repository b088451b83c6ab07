/*
 * Runs one upload: the file named fName is streamed as the body of an HTTP request to urlStr, and
 * the server's reply is then read back as text. Each stage reports through notifier.onCallBack,
 * which LoadNotifier moves to the main thread. It reports start once connected, progress after
 * every written chunk, and either finish with the reply or exception with a message at the first
 * failure, after which the method stops. Resources opened before the main try are released by hand
 * on early failure; after that the finally closes the output and disconnects.
 */
package com.code.space.lib.framework.util.load;

import android.accounts.NetworkErrorException;

import com.code.space.lib.framework.api.network.load.LoadTask;
import com.code.space.lib.framework.util.load.LoadNotifier.MsgType;
import com.code.space.lib.tools.L;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 此类被直接执行任务而用
 */
public class LoadTaskImpl extends LoadTask implements Runnable {

	public LoadTaskImpl(String url, LoadNotifier notifier, String fName)
			throws IOException {
		super(url, notifier, fName);
	}

	@Override
	public void run() {

		// 读文件
		HttpURLConnection connection = null;
		File file = new File(fName);
		L.x("upload img", "run start:", System.currentTimeMillis());
		URL url = null;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e) {
			L.e(e);
			notifier.onCallBack(MsgType.exception, seq, "程序内部错误：上传地址出错");
			return;
		}
		try {
			connection = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			L.e(e);
			notifier.onCallBack(MsgType.exception, seq, "网络错误：无法连接服务器");
			return;
		}
		notifier.onCallBack(MsgType.start, seq, null);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(connection.getOutputStream());
		} catch (IOException e) {
			L.e(e);
			notifier.onCallBack(MsgType.exception, seq, "网络错误：无法和服务器传输内容");
			connection.disconnect();
			return;
		}
		// 传输文件
		byte[] buf = new byte[2048];
		long totSize = file.length();
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			L.e(e);
			notifier.onCallBack(MsgType.exception, seq, "存储错误：无法找到上传的文件");
			// The request stream is already open and the main try has not begun, so it is closed
			// and the connection dropped here by hand.
			closeQuietly(out);
			connection.disconnect();
			return;
		}
		try {
			int len;
			long n = 0;
			while ((len = in.read(buf)) > 0) {
				try {
					out.write(buf, 0, len);
					n += len;
					// Progress is in thousandths and uses long division, so 1024 of 4096 bytes
					// gives 1000*1024/4096 = 250. An empty file never enters the loop, so totSize
					// is never used as a zero divisor.
					int progress = (int) (1000 * n / totSize + 0.5);
					notifier.onCallBack(MsgType.progressing, seq, progress);
				} catch (IOException e) {
					L.e(e);
					notifier.onCallBack(MsgType.exception, seq, "存储错误：无法读取文件");
					try {
						in.close();
					} catch (IOException e1) {
						L.e(e1);
					}
					// The file stream is closed here because the normal close below is skipped.
					// The exception jumps to its own catch, so the failure is reported only once
					// while the finally still runs.
					throw new NetworkErrorException("读取错误");
				}
			}
			try {
				out.flush();
			} catch (IOException e) {
				L.e(e);
				notifier.onCallBack(MsgType.exception, seq, "网络错误：无法和服务器传输内容");
				return;
			}
			// 关闭输入流
			try {
				in.close();
			} catch (IOException e) {
				L.e(e);
			}
			// 获取响应
			BufferedInputStream is = null;
			try {
				is = new BufferedInputStream(connection.getInputStream());
			} catch (IOException e) {
				L.e(e);
				notifier.onCallBack(MsgType.exception, seq, "网络错误：无法获得服务器返回");
				return;
			}
			StringBuilder sb = new StringBuilder();
			try {
				while ((len = is.read(buf)) > 0) {
					sb.append(new String(buf, 0, len));
				}
			} catch (IOException e) {
				L.e(e);
				notifier.onCallBack(MsgType.exception, seq, "网络错误：无法获得服务器返回");
				return;
			} finally {
				closeQuietly(is);
			}
			// The reply is passed as a StringBuilder, and LoadNotifier turns it into a string with
			// toString.
			notifier.onCallBack(MsgType.finish, seq, sb);
			L
					.x("upload img", "run end:", System.currentTimeMillis());
		} catch (IOException e) {
			// 文件读取错误
			L.e(e);
			notifier.onCallBack(MsgType.exception, seq, "存储错误：无法读取文件");
		} catch (NetworkErrorException e) {
			// 写入失败已在上面通知过
			return;
		} finally {
			closeQuietly(out);
			connection.disconnect();
		}
	}

	/**
	 * A null-safe close that logs an IOException instead of throwing it, so cleanup cannot add a
	 * second failure.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			L.e(e);
		}
	}
}
