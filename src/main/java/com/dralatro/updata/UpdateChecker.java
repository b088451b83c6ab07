/*
 * Checks a server for a newer app build and, if the user agrees, passes the APK download to a
 * background service. The static entry point creates a checker, sets its URL and starts the check.
 * The POST runs as a task handed to App, Gson parses the reply, and a Handler then compares
 * version codes on the thread that created it. The dialog's confirm button calls downLoadApk,
 * which builds the source URL and target path and starts DownloadService. setCheckUrl must run
 * before checkForUpdates, or the check does nothing.
 */
package com.dralatro.updata;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.dialog.DialogUpdate;
import com.dralatro.net.NetRequest;
import com.dralatro.service.DownloadService;
import com.dralatro.updata.bean.UpdateInfo;
import com.dralatro.utils.L;
import com.dralatro.utils.SharedPreUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class UpdateChecker {
  private static final String TAG = "UpdateChecker";

  private UpdateInfo updateInfo;
  private Context mContext;
  public Notification.Builder builder;

  public static void checkUpdate(Activity aty, boolean isAutoCheck) {
    UpdateChecker checker = new UpdateChecker(aty, isAutoCheck);
    checker.setCheckUrl(NetRequest.getCheckUpdateUrl(aty));
    checker.checkForUpdates();
  }

  private String mCheckUrl;

  public void setCheckUrl(String urlString) {
    this.mCheckUrl = urlString;
  }

  /**
   * When true, an up-to-date result stays silent; when false, a toast tells the user the app is
   * already current.
   */
  public final boolean mIsAutoCheck;

  /**
   * @param context the activity which calls the updater
   */
  public UpdateChecker(Activity context, boolean isAutoCheck) {
    this.mIsAutoCheck = isAutoCheck;
    this.mContext = context;
  }

  /**
   * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
   * thread that has one, normally the main thread.
   */
  public void checkForUpdates() {
    if (mCheckUrl == null) return;
    final Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        if (msg.what == 1) {
          updateInfo = (UpdateInfo) msg.obj;
          PackageManager pm = mContext.getPackageManager();
          try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            // A null reply or missing data ends handling with no feedback, even on a manual check.
            if (updateInfo == null || updateInfo.getData() == null) return;
            int versionCode = Integer.parseInt(updateInfo.getData().getVersionNum());
            // The server's version code is stored under "version" before the comparison, whatever
            // the outcome.
            SharedPreUtils.setParam(mContext, "version", versionCode);
            // Example: a server versionNum of "12" against an installed versionCode of 11 leads to
            // the prompt; 11 or lower goes to the else branch.
            if (versionCode > pi.versionCode) {
              // The dialog appears only when the server switch equals 1 and the activity is still
              // alive; the cast holds because the constructor only accepts an Activity.
              if(updateInfo.getData().getCheckSwitch()==1 && !((Activity) mContext).isFinishing()) {
                showUpdateDialog();
              }
            } else if (!mIsAutoCheck) {
              ToastUtils.showToast(mContext, "已经是最新版本");
            }
          } catch (PackageManager.NameNotFoundException e) {
          }
        }
      }
    };

    App.addTask(new Runnable() {
      @Override
      public void run() {
        final Message message = new Message();
        String json = sendPost();
        L.i("response", "json = " + json);
        // When sendPost returns null, no message is sent, so the user sees nothing.
        if (json != null) {
          UpdateInfo info = parseJson(json);
          message.what = 1;
          message.obj = info;
          handler.sendMessage(message);
        } else {
          L.e(TAG, "can't get app update json");
        }
      }
    });
  }

  /**
   * Runs on the worker thread and returns the whole body with its line breaks dropped, or null
   * after any exception.
   */
  protected String sendPost() {
    String result = null;
    HttpURLConnection conn = null;
    BufferedReader reader = null;
    InputStream is = null;
    try {
      URL url = new URL(mCheckUrl);
      conn = (HttpURLConnection) url.openConnection();
      conn.setDoInput(true);
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      conn.setUseCaches(false);
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(10000);
      conn.setInstanceFollowRedirects(false);
      conn.setRequestProperty("Connection", "Keep-Alive");
      conn.setRequestProperty("Charset", "UTF-8");
      conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
      conn.setRequestProperty("Content-Type", "application/json");
      conn.connect();

      is = conn.getInputStream();
      String contentEncoding = conn.getContentEncoding();
      // Only an encoding of exactly "gzip" is unwrapped; any other encoding is read as it arrives.
      if (contentEncoding != null && !"".equals(contentEncoding)) {
        if (contentEncoding.equals("gzip")) {
          is = new GZIPInputStream(is);
        }
      }
      reader = new BufferedReader(new InputStreamReader(is));
      StringBuilder sbuffer = new StringBuilder();
      String line = "";
      while ((line = reader.readLine()) != null) {
        sbuffer.append(line);
      }
      result = sbuffer.toString();
    } catch (Exception e) {
      L.e("UpdateChecker", "http post error" + e);
    } finally {
      // Closing the reader also closes the streams it wraps; the raw stream is closed after it,
      // and the connection is released last.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (conn != null) {
        conn.disconnect();
      }
    }
    return result;
  }

  private UpdateInfo parseJson(String json) {
    Gson gson = new Gson();
    return gson.fromJson(json, UpdateInfo.class);
  }

  public void showUpdateDialog() {
    final DialogUpdate dialogUpdate = new DialogUpdate(mContext);
    dialogUpdate.setConfirmClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        downLoadApk();
        dialogUpdate.dismiss();
      }
    })
        .show(updateInfo);
  }

  public void downLoadApk() {
    // The download address is the VolleyUtil.ImgServer prefix joined to the apk path from the
    // reply.
    String url = VolleyUtil.ImgServer + updateInfo.getData().getApk();
    String dirPath = mContext.getExternalFilesDir("apk").getAbsolutePath();

    File dir = Environment.getExternalStoragePublicDirectory(dirPath);
    if (!dir.exists() || !dir.isDirectory()) {
      dir.mkdirs();
    }
    // The file name is the text after the last slash, so a URL ending "/files/app12.apk" is saved
    // as "app12.apk" in the app's external "apk" directory.
    String destination = dirPath + "/" + url.substring(url.lastIndexOf("/") + 1, url.length());
    Intent downLoadService = new Intent(mContext.getApplicationContext(), DownloadService.class);
    downLoadService.putExtra("url", url);
    downLoadService.putExtra("dest", destination);
    // The service receives the source as "url" and the target path as "dest".
    mContext.startService(downLoadService);
  }

}
