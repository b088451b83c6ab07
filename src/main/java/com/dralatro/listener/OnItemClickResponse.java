package com.dralatro.listener;

import android.view.View;

public interface OnItemClickResponse {
    /**
     * The payload arrives as Object, so implementers must cast it to the type expected for that
     * path.
     */
    void onItemClick(int path,int position,Object object,View v);
}
