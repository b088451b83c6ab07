/*
 * Checks the CheckUtils texts with worked cases: the area text with its prefix and default, how
 * old a time is, the score clamped to 0..30, and joined group names. Each test builds its own
 * input, and only the area test needs AreaUtil.init.
 */
package com.dralatro.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dralatro.model.BeanMsgGroupsDatas;
import com.dralatro.model.BeanMsgGroupsDatasItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

/**
 * The checks that team, player and match screens put their texts through.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUtilsTest {

    @Test
    public void areaTextNeedsTheAreaAndItsProvince() {
        Context context = RuntimeEnvironment.getApplication();
        AreaUtil.init(context);
        assertEquals("地区：广东 深圳", CheckUtils.checkArea(context, 302, "地区："));
        // Unlike AreaUtil.getArea, which gives "广东" for province id 3, checkArea needs a city and
        // falls back to "未知".
        assertEquals("地区：未知", CheckUtils.checkArea(context, 3, "地区："));
        // With a default given, an unknown area returns the default alone, without the prefix.
        assertEquals("无", CheckUtils.checkArea(context, 999999, "地区：", "无"));
    }

    @Test
    public void diffTimeSaysDaysMonthsAndYears() {
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        // Half a day ago gives "今天"; 3 days and 1 s gives "3天前"; 45 days gives "1个月前"; 400 days
        // gives "1年前"; an empty text gives "暂无".
        assertEquals("今天", CheckUtils.diffTime(CheckUtils.yyyy_MM_dd_HHmmss.format(new Date(now - day / 2))));
        assertEquals("3天前", CheckUtils.diffTime(CheckUtils.yyyy_MM_dd_HHmmss.format(new Date(now - 3 * day - 1000))));
        assertEquals("1个月前", CheckUtils.diffTime(CheckUtils.yyyy_MM_dd_HHmmss.format(new Date(now - 45 * day))));
        assertEquals("1年前", CheckUtils.diffTime(CheckUtils.yyyy_MM_dd_HHmmss.format(new Date(now - 400 * day))));
        assertEquals("暂无", CheckUtils.diffTime(""));
    }

    @Test
    public void scoreIsClampedToThirty() {
        // 45 is clamped to 30, -3 to 0, and an empty text also gives 0; the first argument is null
        // in every case.
        assertEquals(Integer.valueOf(12), CheckUtils.checkScore(null, "12"));
        assertEquals(Integer.valueOf(30), CheckUtils.checkScore(null, "45"));
        assertEquals(Integer.valueOf(0), CheckUtils.checkScore(null, "-3"));
        assertEquals(Integer.valueOf(0), CheckUtils.checkScore(null, ""));
    }

    @Test
    public void groupNamesAreJoinedWithDefaultsForUnnamed() {
        BeanMsgGroupsDatasItems a = new BeanMsgGroupsDatasItems();
        a.setUserName("张三");
        BeanMsgGroupsDatasItems b = new BeanMsgGroupsDatasItems();
        BeanMsgGroupsDatas group = new BeanMsgGroupsDatas();
        group.setGroupItems(Arrays.asList(a, b));
        // The unnamed member b becomes "未命名", and the separator also follows the last name; a null
        // group gives the default "全部".
        assertEquals("张三,未命名,", CheckUtils.connectNames(group, ",", "全部"));
        assertEquals("全部", CheckUtils.connectNames(null, ",", "全部"));
    }
}
