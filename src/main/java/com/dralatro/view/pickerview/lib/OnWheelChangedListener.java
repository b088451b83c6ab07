package com.dralatro.view.pickerview.lib;

public interface OnWheelChangedListener {

    /**
     * 这个是竖排滚轮变化时的监听回调，其中 oldValue 和 newValue 是上一个索引值和最新的索引值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
