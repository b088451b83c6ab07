/*
 * Fetches one challenge's detail and keeps the last good result. netGetClgDetail calls onLoading
 * at once. When the response has non-null data, it stores that data and calls onSetData, so
 * callers should read getData from that callback. An error calls onFailed. A response with null
 * data fires no callback and leaves earlier data in place.
 */
package com.dralatro.module.challenge;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.listener.HttpListener;
import com.dralatro.net.NetRequest;

public class ModelClgDetail {
  BeanClgDetail data;

  /** 挑战详情的网络请求 */
  public NewRequest<BeanClgDetailPackage> netGetClgDetail(Context context, int clgId, HttpListener listener) {
    listener.onLoading();
    return NetRequest.netGetClgDetail(context, clgId, new CommonResponseListener<BeanClgDetailPackage>() {

      @Override
      protected void handleResponse(BeanClgDetailPackage response) {
        if (response.getData() != null) {
          ModelClgDetail.this.data = response.getData();
          listener.onSetData();
        }
      }

      @Override
      protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
        listener.onFailed();
      }
    });

  }

  public BeanClgDetail getData() {
    return data;
  }
}
