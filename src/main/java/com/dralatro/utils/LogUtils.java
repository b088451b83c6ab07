/*
 * Gives the same logcat-plus-file logging as the sibling L class, with its own flags, writing to
 * log.txt in an AppTempLog folder at the external storage root. String lines in the file carry the
 * calling thread's name, and the exception overload writes the full stack trace. The Map overload
 * hands each entry to L.i. Every file write opens, appends and closes its own stream through
 * getPrintWriter.
 */
package com.dralatro.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LogUtils {

	public static boolean LOG_ENABLE;
	public static boolean FILE_LOG_ENABLE = false;
	
	private LogUtils() {}

	public static void i(String tag, String msg) {
		if (LOG_ENABLE) {
			Log.i(tag, msg);
			if(FILE_LOG_ENABLE) {
				// For example, tag Net and message ok on the main thread give "[Net]{main} ok"
				// after the timestamp.
				LogDoc.printLog("[" + tag + "]{" + Thread.currentThread().getName() + "} " + msg);
			}
		}
	}

	public static void i(String tag, Exception e) {
		if (LOG_ENABLE) {
			Log.i(tag, "exception", e);
			if(FILE_LOG_ENABLE) {
				// Uses the Exception overload of printLog, so the file gets the whole stack trace
				// rather than a one-line summary.
				LogDoc.printLog(e);
			}
		}
	}

	public static void e(String tag, String msg) {
		if (LOG_ENABLE) {
			Log.e(tag, msg);
			if(FILE_LOG_ENABLE) {
				LogDoc.printLog("[" + tag + "]{" + Thread.currentThread().getName() + "} " + msg);
			}
		}
	}
	
	/**
	 * Each entry goes through L.i, so output needs LogUtils.LOG_ENABLE and L.LOG_ENABLE both true,
	 * and file copies follow L's flags and land in L's file. A null map throws
	 * NullPointerException once logging is on. For example, {id=7} logs "id : 7".
	 */
	public static void i(String tag, Map<String, Object> ss) {
		if (LOG_ENABLE) {
			Set<String> keys = ss.keySet();
			for(String key : keys) {
				L.i(tag, key+" : " + ss.get(key));
			}
		}
	}
	

	static class LogDoc {
		public final static SimpleDateFormat DATA_FORMAT_TIME = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
		
		public static void printLog(String msg) {
			try {
				PrintWriter pw = getPrintWriter();
				if(pw == null) {
					return;
				}
				pw.println(DATA_FORMAT_TIME.format(new Date()) + "| " + msg);
				pw.flush();
				pw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		public static void printLog(Exception e) {
			try {
				PrintWriter pw = getPrintWriter();
				if(pw == null) {
					return;
				}
				e.printStackTrace(pw);
				pw.flush();
				pw.close();
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}
		}

		private static String getLogFilePath(boolean needCreate) {
			File sdCardDirectory = Environment.getExternalStorageDirectory();
			// SD卡是否存在
			boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			if (!sdCardExist) {
				return null;
			}

			File logPatch = new File(sdCardDirectory, "/AppTempLog");
			if(!logPatch.exists() || !logPatch.isDirectory()) {
				if(!needCreate) {
					return null;
				}
				// Also returns null when a plain file already holds the AppTempLog name: exists is
				// true but isDirectory is false, and mkdir cannot replace the file.
				if(!logPatch.mkdir()) {
					return null;
				}
			}
			
			File logFile = new File(sdCardDirectory, "/AppTempLog/log.txt");
			if (!logFile.exists()) {
				if(needCreate) {
					try {
						if(!logFile.createNewFile()) {
							return null;
						}
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				} else {
					return null;
				}
			}
			return logFile.getAbsolutePath();
		}

	}
	
	public static PrintWriter getPrintWriter() throws FileNotFoundException{
		String path = LogDoc.getLogFilePath(true);
		if (path == null) {
			return null;
		}

		FileOutputStream fos = new FileOutputStream(new File(path), true);
		return new PrintWriter(fos);
	}
}
