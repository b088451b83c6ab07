/*
 * Checks sorting in PAactiveContainer: a plain activity hosts it, it is fed two players parsed
 * from JSON, and one tap on the title_a header reorders the rows. The JSON lists the player whose
 * last match was four weeks before the team's last match ahead of the one who played one week
 * before. An ascending sort must therefore swap them, so the st_data_type_a views read "1" then
 * "4".
 */
package com.dralatro.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.wrappers.WrapperPlayerDataActive;
import com.dralatro.module.ScreenRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PAactiveContainerTest {

	/** The first tap on the weeks-absent header sorts ascending: the player who played last week comes first. */
	@Test
	public void absenceHeaderSortsByWeeksSinceLastMatch() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PAactiveContainer container = new PAactiveContainer(activity);
		activity.setContentView(container);
		WrapperPlayerDataActive data = StringHelper.JsonHelper.fromJson("{\"matchCount\":6,\"lastMatchTime\":\"2016-05-29 10:00:00\",\"datas\":["
				+ "{\"userName\":\"Long gone\",\"activityCount\":5,\"lastMatchTime\":\"2016-05-01 10:00:00\"},"
				+ "{\"userName\":\"Regular\",\"activityCount\":3,\"lastMatchTime\":\"2016-05-22 10:00:00\"}]}",
				WrapperPlayerDataActive.class);
		container.notifyDates(data.getDatas(), data.getMatchCount(), data.getLastMatchTime());

		container.findViewById(R.id.title_a).performClick();
		List<View> weeks = new ArrayList<View>();
		ScreenRows.texts(ScreenRows.list(container), R.id.st_data_type_a, weeks);
		assertEquals(Arrays.asList("1", "4"), Arrays.asList(text(weeks.get(0)), text(weeks.get(1))));
	}

	/**
	 * Throws ClassCastException if a collected view is not a TextView.
	 */
	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}
