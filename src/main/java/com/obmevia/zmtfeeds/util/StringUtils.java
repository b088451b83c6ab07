/*
 * Formats a millisecond timestamp relative to now as a coarse age string, or as a date once it is
 * a week old.
 */
package com.obmevia.zmtfeeds.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * 资讯时间的显示：刚刚、x分钟前、x小时前、x天前，再早显示日期；没有时间返回空串。
     * 时间为毫秒。
     */
    public static String showTime(long now, long time) {
        if (time <= 0) {
            return "";
        }
        // Example: a gap of 7,200,000 ms gives a diff of 7200 s, which is under 86400, so the
        // result is "2小时前".
        long diff = (now - time) / 1000;
        if (diff < 60) {
            // A time later than now gives a negative diff and also lands here.
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 7) {
            return diff / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
