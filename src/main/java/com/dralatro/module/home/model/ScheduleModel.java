/*
 * Exposes a counted list of schedule item models and a success/error callback.
 */
package com.dralatro.module.home.model;

public interface ScheduleModel {

    int getCount();

    ScheduleItemModel getScheduleItemModel(int position);

    interface CallBack<T> {
        void onSuccess(T t);

        void onError();
    }
}
