/*
 * Keeps the context and HTTP callback handed in by its creator, exposing both as public final
 * fields for the model to use.
 */
package com.dralatro.module.cost.model;

import android.content.Context;

import com.dralatro.net.HttpCallBack;

public class TeamCostModelImpl implements TeamCostModel {
    public final Context mContext;
    public final HttpCallBack mCallBack;

    public TeamCostModelImpl(Context context, HttpCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

}
