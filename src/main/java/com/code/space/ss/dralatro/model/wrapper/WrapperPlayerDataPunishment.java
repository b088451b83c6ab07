/*
 * Extends the lib's DataWrapper envelope with a list of card rows; getDatas returns the held list
 * itself, or null when no list was set.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelPlayerPunishment;

import java.util.List;

/**
 * The team's players with their cards.
 */
public class WrapperPlayerDataPunishment extends DataWrapper {
    List<ModelPlayerPunishment> datas;

    public List<ModelPlayerPunishment> getDatas() {
        return datas;
    }
}
