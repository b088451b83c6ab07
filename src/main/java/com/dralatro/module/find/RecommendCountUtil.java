package com.dralatro.module.find;

import com.evrelia.mrqUtils.widget.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * The find lists show only the first few recommended rows; the rest are under "more".
 */
public class RecommendCountUtil {
    public static final int COUNT = 3;

    public static List<Data> get(List<Data> datas) {
        if (datas.size() <= COUNT) {
            return datas;
        }
        return new ArrayList<>(datas.subList(0, COUNT));
    }
}
