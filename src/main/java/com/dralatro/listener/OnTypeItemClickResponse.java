/*
 * Click callback for grouped lists that identifies an item by group type, child type and position,
 * plus an untyped payload.
 */
package com.dralatro.listener;

import android.view.View;

public interface OnTypeItemClickResponse {
    void  onItemClick(int groupType,int childType,int postion,Object object,View v);
}
