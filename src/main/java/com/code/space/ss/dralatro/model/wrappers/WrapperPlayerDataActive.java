package com.code.space.ss.dralatro.model.wrappers;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelPlayerActive;

import java.util.List;

/**
 * The team's players with their activity, the team's match count and its last match time.
 */
public class WrapperPlayerDataActive extends DataWrapper {
    List<ModelPlayerActive> datas;
    int matchCount;
    String lastMatchTime;

    public List<ModelPlayerActive> getDatas() {
        return datas;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public String getLastMatchTime() {
        return lastMatchTime;
    }
}
