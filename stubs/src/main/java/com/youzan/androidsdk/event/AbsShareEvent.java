// Stand-in for the Youzan SDK's (com.youzan.androidsdk.event) AbsShareEvent: the shop page offers something to share.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

import org.json.JSONObject;

public abstract class AbsShareEvent implements Event {
    public final String subscribe() {
        return "share";
    }

    public final void call(Context context, String data) {
        try {
            call(context, new GoodsShareModel(new JSONObject(data)));
        } catch (Exception e) {
            // not a share description
        }
    }

    public abstract void call(Context context, GoodsShareModel model);
}
