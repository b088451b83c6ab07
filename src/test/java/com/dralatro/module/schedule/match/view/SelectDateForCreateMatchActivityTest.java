/*
 * Exercises SelectDateForCreateMatchActivity, which returns the chosen moment as two extras.
 * useTime is a date and time string ending in a literal Z, and showTime is a readable Chinese date
 * line. The first test picks the 19:30 row and submits for today. The second presses the Monday
 * button of the current week and still expects today's date, at 05:00. Expected values are
 * computed from the clock when the test runs.
 */
package com.dralatro.module.schedule.match.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SelectDateForCreateMatchActivityTest {

    @Test
    public void aMatchTimeIsPickedForToday() throws Exception {
        // as the match form asks for the match time
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateForCreateMatchActivity.class);
        intent.putExtra("title", "比赛时间");
        SelectDateForCreateMatchActivity activity = Robolectric.buildActivity(SelectDateForCreateMatchActivity.class, intent).setup().get();
        ScreenRows.idle();

        ListView afternoon = (ListView) activity.findViewById(R.id.lv_activity_select_date_1);
        // setSelection scrolls row 39 into view. getChildAt counts visible children only, so the
        // click below subtracts the first visible position to reach that row.
        afternoon.setSelection(39);
        ScreenRows.idle();
        assertEquals("19:30", afternoon.getItemAtPosition(39));
        afternoon.performItemClick(afternoon.getChildAt(39 - afternoon.getFirstVisiblePosition()), 39, 39);
        activity.findViewById(R.id.fb_send_btn).performClick();

        Date today = new Date();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The quoted part of the pattern is literal, so only today's yyyy-MM-dd comes from the
        // clock, followed by T19:30Z.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd'T19:30Z'", Locale.US).format(today), result.getStringExtra("useTime"));
        // Pattern u gives the ISO weekday, 1 for Monday through 7 for Sunday. Modulo 7 turns
        // Sunday into 0, which picks 日 at the start of the string; Wednesday, 3, picks 三. The " 一
        // " before the time is part of the expected text.
        assertEquals(new SimpleDateFormat("yyyy年M月d日 ", Locale.US).format(today) + "周" + "日一二三四五六".charAt(
                Integer.parseInt(new SimpleDateFormat("u", Locale.US).format(today)) % 7) + " 一 19:30", result.getStringExtra("showTime"));
    }

    @Test
    public void aDayBeforeTodayCannotBePickedInThisWeek() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateForCreateMatchActivity.class);
        SelectDateForCreateMatchActivity activity = Robolectric.buildActivity(SelectDateForCreateMatchActivity.class, intent).setup().get();
        ScreenRows.idle();

        // Monday of today's week: before today on any other weekday
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // instantiateItem returns the fragment the adapter already holds for the current page,
        // which gives the test the view of this week's fragment.
        SelectDateForCreateMatchActivity.DateFragment thisWeek = (SelectDateForCreateMatchActivity.DateFragment)
                ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
        thisWeek.getView().findViewById(R.id.rb1).performClick();
        activity.findViewById(R.id.fb_send_btn).performClick();

        // The date stays today's, not Monday's, and the time is 05:00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd'T05:00Z'", Locale.US).format(new Date()),
                shadowOf(activity).getResultIntent().getStringExtra("useTime"));
    }
}
