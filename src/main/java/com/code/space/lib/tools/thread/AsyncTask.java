package com.code.space.lib.tools.thread;

/**
 * 后台任务：doInBackground 在工作线程，onPostExecute 在主线程
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
