/*
 * Contract for a wheel picker over items of type T, covering size, looping, clickability, data or
 * adapter, and linking wheels.
 */
package com.dralatro.wheelview.widget;

import com.dralatro.wheelview.adapter.BaseWheelAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 这个类是自己定义圆盘的接口
 */
public interface IWheelView<T> {

    /**
     * Interface fields are implicitly public static final; they hold default values for the
     * settings below.
     */
    int WHEEL_SIZE = 3;            //圆盘size
    boolean LOOP = false;          //是否循环
    boolean CLICKABLE = false;     //是否可点击

    void setWheelSize(int size);

    void setLoop(boolean loop);

    void setWheelData(List<T> data);

    void setWheelAdapter(BaseWheelAdapter<T> adapter);

    void setWheelClickable(boolean clickable);

    void joinDatas(HashMap<String, List<T>> datas);

    void join(WheelView wheelView);
    
}
