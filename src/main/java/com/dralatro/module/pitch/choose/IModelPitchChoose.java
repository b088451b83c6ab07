/*
 * Contract for the paged pitch query: loadPitchs takes location, distance, pull direction and
 * paging values, returns the built NewRequest and delivers the pitch list through the
 * HttpCallBack.
 */
package com.dralatro.module.pitch.choose;

import android.content.Context;

import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.wrappers.WrappersPitch;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.net.HttpCallBack;

import java.util.List;

/**
 * 查询网络数据
 */
public interface IModelPitchChoose {
    public NewRequest<WrappersPitch> loadPitchs(boolean deterMineLocation, Context context, String location, double maxDistance,double pullAction, int pageIndex, final int pageSize, HttpCallBack<List<ModelPitch>> callBack);

}
