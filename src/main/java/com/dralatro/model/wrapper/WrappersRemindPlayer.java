/*
 * Wraps a list of ModelRemindPlayer entries as the payload of a DatasWrapper response, behind a
 * plain getter and setter with no checks.
 */
package com.dralatro.model.wrapper;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.dralatro.model.ModelRemindPlayer;

import java.util.List;

/**
 * 业务包装类：提醒踢球人
 */
public class WrappersRemindPlayer  extends DatasWrapper {

    private List<ModelRemindPlayer> data;

    public List<ModelRemindPlayer> getData() {
        return data;
    }

    public void setData(List<ModelRemindPlayer> data) {
        this.data = data;
    }
}
