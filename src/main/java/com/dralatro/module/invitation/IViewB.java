/*
 * View contract for a screen with a title, listeners and an intent. getIntent has the same
 * signature as Activity.getIntent, so an activity meets it without extra code.
 */
package com.dralatro.module.invitation;

import android.content.Intent;
import android.view.View;

import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.mvp.view.IViewA;

public interface IViewB extends IViewA {
    void set(int what);
    void setLisener(View.OnClickListener right, PullToRefreshListener listener, OnItemClickResponse response);
    Intent getIntent();
}
