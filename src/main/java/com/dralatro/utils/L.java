/*
 * Sends log lines to Android logcat and, when both static flags are on, appends a timestamped copy
 * to appLog in a .SkyService folder at the external storage root. The public i and e methods
 * format the line and call LogDoc.printLog, which gets a writer from getPrintWriter.
 * getPrintWriter asks getLogFilePath for the path, which creates the folder and file on first use.
 * Each write opens, appends, flushes and closes its own stream, so no handle stays open between
 * calls.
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

public class L {

	/**
	 * Defaults to false, so nothing is logged anywhere until the app sets it true.
	 */
	public static boolean LOG_ENABLE;
	/**
	 * Read only inside the LOG_ENABLE check, so file output needs both flags true.
	 */
	public static boolean FILE_LOG_ENABLE = false;
	
	private L() {}

	public static void i(String tag, String msg) {
		if (LOG_ENABLE) {
			Log.i(tag, msg);
			if(FILE_LOG_ENABLE) {
				// With tag Net and message ok, the file gets "[Net]ok" after the timestamp prefix.
				LogDoc.printLog("[" + tag + "]" + msg);
			}
		}
	}

	public static void i(String tag, Exception e) {
		if (LOG_ENABLE) {
			// Logcat gets the stack trace, but the file line below holds only e.toString(), tagged
			// "[i:tag]".
			Log.i(tag, "exception", e);
			if(FILE_LOG_ENABLE) {
				LogDoc.printLog("[i:"+tag + "]" + e);
			}
		}
	}

	public static void e(String tag, String msg) {
		if (LOG_ENABLE) {
			Log.e(tag, msg);
			if(FILE_LOG_ENABLE) {
				LogDoc.printLog("[" + tag + "]" + msg);
			}
		}
	}
	
	public static void e(String tag, Exception e) {
		if (LOG_ENABLE) {
			Log.e(tag, "exception", e);
			if(FILE_LOG_ENABLE) {
				LogDoc.printLog("[e:"+tag + "]" + e);
			}
		}
	}
	

	static class LogDoc {
		/**
		 * The pattern gives month-day hour:minute:second.millis; printLog follows it with "| " and
		 * the message.
		 */
		public final static SimpleDateFormat DATA_FORMAT_TIME = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
		
		public static void printLog(String msg) {
			try {
				PrintWriter pw = getPrintWriter();
				// Null means storage is not mounted or the folder or file could not be made; the
				// message is then dropped without any error.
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

			File logPatch = new File(sdCardDirectory, "/.SkyService");
			if(!logPatch.exists() || !logPatch.isDirectory()) {
				if(!needCreate) {
					return null;
				}
				if(!logPatch.mkdir()) {
					return null;
				}
			}
			
			File logFile = new File(sdCardDirectory, "/.SkyService/appLog");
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
