package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelPlayerRecord;

import java.util.List;

/**
 * The team's players with their goals, assists and interceptions.
 */
public class WrapperPlayerDataRecord extends DataWrapper {
    List<ModelPlayerRecord> datas;

    public List<ModelPlayerRecord> getDatas() {
        return datas;
    }
}
