/*
 * Wraps the league list of a reply in a DataWrapper; getDatas may return null.
 */
package com.dralatro.module.league;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;

import java.util.List;

/**
 * 联赛列表应答
 */
public class BeanLLResponse extends DataWrapper {

    private List<BeanLLData> datas;

    public List<BeanLLData> getDatas() {
        return datas;
    }

}
