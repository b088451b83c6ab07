/*
 * Wraps a list of ScheduleBean and hands out one ScheduleItemModelImpl per position, sharing its
 * context.
 */
package com.dralatro.module.home.model;

import android.content.Context;

import com.dralatro.module.home.bean.ScheduleBean;
import com.dralatro.utils.L;

import java.util.List;

public class ScheduleModelImpl implements ScheduleModel {

    private static final String TAG = "HomeList";
    private final Context context;
    private final List<ScheduleBean> matchDatas;

    public ScheduleModelImpl(Context context, List<ScheduleBean> datas) {
        this.context = context;
        matchDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so callers see zero rows instead of an exception.
        return matchDatas != null ? matchDatas.size() : 0;
    }

    @Override
    public ScheduleItemModelImpl getScheduleItemModel(int position) {
        if (matchDatas != null) {
            // Each call builds a new wrapper around the list's own bean, so the item's setters
            // change the entry stored here. Out-of-range positions throw from List.get.
            ScheduleBean scheduleBean = matchDatas.get(position);
            L.i(TAG, "ScheduleModelImpl getScheduleItemModel");

            return new ScheduleItemModelImpl(context, scheduleBean);
        }
        return null;
    }

}
