/*
 * Extends the lib's DataWrapper envelope with a list of attendance rows; getDatas returns the held
 * list itself, or null when no list was set.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelPlyerAttendance;

import java.util.List;

/**
 * The team's players with their attendance.
 */
public class WrapperPlayerDataAttendance extends DataWrapper {
    List<ModelPlyerAttendance> datas;

    public List<ModelPlyerAttendance> getDatas() {
        return datas;
    }
}
