/*
 * Holds a ModelPhone list behind getList and setList, and extends no wrapper base class.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.dralatro.model.base.ModelPhone;

import java.util.List;

public class WrappersPhone {
    private List<ModelPhone> list;

    public List<ModelPhone> getList() {
        return list;
    }

    public void setList(List<ModelPhone> list) {
        this.list = list;
    }
}
