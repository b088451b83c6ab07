package com.dralatro.listener;

import android.view.View;

public interface OnItemClickResponse {
    /**
     * The payload arrives as Object, so implementers must cast it to the type expected for that
     * view.
     */
    void onItemClick(int position,int viewId,Object object,View v);
}
