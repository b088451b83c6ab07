/*
 * Checks DateUtil's texts at boundaries worked out from the current clock: minutes, then hours,
 * then the date for older times. It also checks ages on and just before a birthday, the
 * hours-ahead check for deadlines, the area text for a ranked player, and that a date next year is
 * not labelled as today. Only the place test needs AreaUtil.init.
 */
package com.dralatro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralatro.model.BeanItemRankingPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

/**
 * The feeds' "N minutes ago" texts, the players' ages, the sign-up deadline check and the ranking's
 * place text, as the screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    /**
     * Formats the time the given number of milliseconds before now in DateUtil's own pattern, so
     * diffDate parses it back.
     */
    private static String ago(long millis) {
        return DateUtil.yyyy_MM_dd_HHmmss.format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void diffDateCountsMinutesThenHoursThenNamesTheDay() {
        // 20 s gives "刚刚"; 5 min plus 5 s stays past the 5-minute mark while the test runs; 150
        // min (2.5 h) gives "2小时前".
        assertEquals("刚刚", DateUtil.diffDate(ago(20 * 1000L)));
        assertEquals("5分钟前", DateUtil.diffDate(ago(5 * 60 * 1000L + 5000)));
        assertEquals("2小时前", DateUtil.diffDate(ago(150 * 60 * 1000L)));
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DATE, -2);
        String expected = (twoDaysAgo.get(Calendar.MONTH) + 1) + "月" + twoDaysAgo.get(Calendar.DATE) + "日";
        // A date two days ago carries a year prefix only when it falls in the previous year, e.g.
        // when the test runs on 1 January.
        if (twoDaysAgo.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            expected = twoDaysAgo.get(Calendar.YEAR) + "年" + expected;
        }
        assertEquals(expected, DateUtil.diffDate(DateUtil.yyyy_MM_dd_HHmmss.format(twoDaysAgo.getTime())));
        assertEquals("未知", DateUtil.diffDate("not a time"));
    }

    @Test
    public void ageGrowsOnTheBirthdayItself() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -20);
        // A birthday exactly 20 years ago counts as 20; moving it one day later, not yet reached,
        // gives 19; null gives 0.
        assertEquals(20, DateUtil.getAgeByBirthday(birthday.getTime()));
        birthday.add(Calendar.DATE, 1);
        assertEquals(19, DateUtil.getAgeByBirthday(birthday.getTime()));
        assertEquals(0, DateUtil.getAgeByBirthday(null));
    }

    @Test
    public void checkDateForwardIsTrueOnlyWhileTheHoursAreStillAhead() {
        String inThreeHours = DateUtil.yyyy_MM_dd_HHmmss.format(new Date(System.currentTimeMillis() + 3 * 3600 * 1000L));
        // A time 3 hours ahead passes with 2 hours but not with 4; the three-argument form with -1
        // gives false.
        assertTrue(DateUtil.checkDate(inThreeHours, 2));
        assertFalse(DateUtil.checkDate(inThreeHours, 4));
        assertFalse(DateUtil.checkDate(inThreeHours, 2, -1));
    }

    @Test
    public void playerPlaceNamesProvinceThenCity() {
        AreaUtil.init(RuntimeEnvironment.getApplication());
        BeanItemRankingPlayer player = new BeanItemRankingPlayer();
        player.setUserAreaId(302);
        // Area 302 gives "广东 深圳" after the "所在地：" prefix, and an unknown area gives "未知".
        assertEquals("所在地：广东 深圳", DateUtil.formatPlayerDetail(RuntimeEnvironment.getApplication(), player));
        player.setUserAreaId(999999);
        assertEquals("所在地：未知", DateUtil.formatPlayerDetail(RuntimeEnvironment.getApplication(), player));
    }

    @Test
    public void aGameNextYearOnTodaysDateIsNotLabelledToday() {
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        // The expected text is "日期" plus month/day, so next year's same date must not get the
        // label used for today.
        assertEquals("日期" + (nextYear.get(Calendar.MONTH) + 1) + "/" + nextYear.get(Calendar.DATE),
                DateUtil.getDateStr(nextYear.getTime()));
    }
}
