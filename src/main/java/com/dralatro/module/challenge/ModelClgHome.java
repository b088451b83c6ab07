/*
 * Holds the challenge home screen's rows and fills them from network replies. translateDatas turns
 * a home response into datasClg and then refills datas, the list the adapter reads, from it.
 * translateDatas(boolean) switches datas between that list and a three-row interest list that is
 * built once. homePic, set by the carousel request, becomes the banner row of both lists.
 * Translation appends, so clearClgDatas has to run before a new home request or the rows repeat.
 */
package com.dralatro.module.challenge;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.listener.HttpListener;
import com.dralatro.module.dynamic.recommend.ModelLoop;
import com.dralatro.module.dynamic.recommend.ModelRecoLoopPic;
import com.dralatro.net.HttpCallBack;
import com.dralatro.net.NetRequest;

import java.util.ArrayList;
import java.util.List;

public class ModelClgHome implements IModelClgHome {

  /**
   * The list returned by getDatas; it is never reassigned, only cleared and refilled, so anyone
   * holding the reference sees each switch.
   */
  private List<DataAdapter> datas = new ArrayList<DataAdapter>();
  private List<DataAdapter> datasClg = new ArrayList<DataAdapter>();
  private List<DataAdapter> datasIntr = new ArrayList<DataAdapter>();
  private String homePic = "";

  @Override
  public NewRequest<BeanClgHome> netGetClgHome(Context context, final HttpListener listener) {
    listener.onLoading();
    return NetRequest.netGetClgList(context, new CommonResponseListener<BeanClgHome>() {
      @Override
      protected void handleResponse(BeanClgHome response) {
        if (translateDatas(response.getAlreadyChallengedList(), response.getReceivedChallengeList(), response.getSentChallengeList())) {
          listener.onSetData();
        } else {
          listener.onException();
        }
      }

      @Override
      protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
        listener.onFailed();
      }
    });
  }

  /** 转化挑战主页数据 */
  @Override
  public boolean translateDatas(List<BeanClgHomeDatas> dataAL,
      List<BeanClgHomeDatas> dataR, 
      List<BeanClgHomeDatas> dataS) {
    // Appends to whatever datasClg already holds. Example: 2 already-challenged items, 0 received
    // and 1 sent give banner, header, a section row, 2 items, a section row and 1 item, which is 7
    // rows.
    DataAdapter.add(datasClg, 1, homePic); // 第一项 banner
    DataAdapter.add(datasClg, 2, true); // 第二项 Header

    // 已挑战
    if (dataAL != null && dataAL.size() > 0) {
      // Each non-empty group adds one row with code 3 and its group number, then its items with
      // code 4 tagged with that same number.
      DataAdapter.add(datasClg, 3, 1, 1);
      DataAdapter.addAll(datasClg, 4, dataAL, 1);
    }

    // 我接收
    if (dataR != null && dataR.size() > 0) {
      DataAdapter.add(datasClg, 3, 2, 2);
      DataAdapter.addAll(datasClg, 4, dataR, 2);
    }

    // 我发出
    if (dataS != null && dataS.size() > 0) {
      DataAdapter.add(datasClg, 3, 3, 3);
      DataAdapter.addAll(datasClg, 4, dataS, 3);
    }

    // 最后一项
    if (datasClg.size() == 2) { // 一个挑战都没有
      // Only the two leading rows are present, so a single message row with code 6 is added.
      DataAdapter.add(datasClg, 6, "\u6682\u65e0\u6311\u6218\uff0c\u8bf7\u524d\u5f80\u5339\u914d\u5bf9\u624b~");
    }
    // The two leading rows make this size at least 2, so this branch is taken and true is
    // returned.
    if (datasClg.size() > 0) {
      datas.clear(); // clear and add
      datas.addAll(datasClg);
      return true;
    }
    return false;
  }

  @Override
  public List<DataAdapter> getDatas() {
    return datas;
  }

  @Override
  public boolean translateDatas(boolean isClg) {
    if (isClg) {
      // Before any home response datasClg is empty; returning false leaves datas unchanged.
      if (datasClg.size() == 0) // 没有数据
        return false;
      datas.clear();
      datas.addAll(datasClg);
    } else {
      // Built once, with the homePic value of that moment; later banner changes do not reach these
      // rows.
      if (datasIntr.size() == 0) { // 防止多次添加
        DataAdapter.add(datasIntr, 1, homePic);
        DataAdapter.add(datasIntr, 2, false);
        DataAdapter.add(datasIntr, 5, null);
      }
      datas.clear();
      datas.addAll(datasIntr);
    }

    return true;
  }

  @Override
  public NewRequest<ModelLoop> netGetClgHomePic(Context context, final HttpListener listener) {
    return NetRequest.netGetClgHomePic(context, new CommonResponseListener<ModelLoop>() {
      @Override
      protected void handleResponse(ModelLoop response) {
        ModelRecoLoopPic pic = response.getData();
        // A missing or empty graph leaves homePic unchanged and calls no listener method.
        if (pic != null && !TextUtils.isEmpty(pic.getActivityGraph())) {
          ModelClgHome.this.homePic = pic.getActivityGraph();
          listener.onSetData();
        }
      }

      @Override
      protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
        listener.onFailed();
      }
    });
  }

  @Override
  public String getHomePic() {
    return homePic;
  }

  @Override
  public void clearClgDatas() {
    datasClg.clear();
  }

  @Override
  public NewRequest<String> deleteClg(Context context, int clgId, int type, final HttpCallBack<String> callback) {
    return NetRequest.netDeleteClg(context, clgId, type, new CommonResponseListener<String>() {

      @Override
      protected void handleResponse(String response) {
        // Both outcomes pass 0 as the first argument.
        callback.onSuccess(0, response);
      }

      @Override
      protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
        callback.onError(0);
      }
    });
  }

  @Override
  public void deletClgItem(int item) {
    // Removes by index from both lists, which hold the same rows only while the challenge tab is
    // shown. The index must be valid in each list, or remove throws IndexOutOfBoundsException.
    datasClg.remove(item);
    datas.remove(item);
  }
}
