/*
 * Operations a pitch-choosing presenter calls on its screen: navigation to map, call or detail,
 * reading the search key, reporting loaded, failed or empty results, wiring listeners, setting the
 * title from the launch intent, requesting location, returning a chosen name and showing the
 * upload dialog. ActivityPitchChoose implements it.
 */
package com.dralatro.module.pitch.choose;

import android.text.TextWatcher;
import android.view.View;

import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.utils.LocationUtil;

public interface IViewPitchChoose {
    void goMap(ModelPitch data);

    void goCall(ModelPitch data);

    void goDetail(int pitchId );

    String getSearchKey();

    void showDatas();

    void showFaied();

    void showEmpty();

    void setListener(View.OnClickListener click, OnItemClickResponse onItemClickResponse, PullToRefreshListener pulltoRefreshListener, TextWatcher watcher);

    public void setDatas();


    void findLoacation(LocationUtil.OnLocationCallBack callBack);


      /**
       * The implementation returns this value to the caller as the "pitchName" extra.
       */
      public void upLoadPitch(String mSearchKey);


    void createPitchUploadDialog(String searchKey);
}
