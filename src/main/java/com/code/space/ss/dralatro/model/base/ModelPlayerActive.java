package com.code.space.ss.dralatro.model.base;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ModelPlayerActive extends ModelTeamPlayer {
	int absence;
	int activityCount;

	/**
	 * Returns hours from getLastMatchTime() to now; with that string null or empty, hours since the
	 * epoch, so a player with no match counts as the longest absent.
	 * A string that does not fit yyyy-MM-dd HH:mm:ss throws ParseException.
	 */
	public int getAbsence() throws ParseException {
		return (int) (System.currentTimeMillis() / 3600 / 1000) - getHours(getLastMatchTime());
	}

	public void setAbsence(int absence) {
		this.absence = absence;
	}

	public int getActivityCount() {
		return activityCount;
	}

	public void setActivityCount(int activityCount) {
		this.activityCount = activityCount;
	}

	/**把时间字符串换算成小时数，空字符串返回0
	 */
	private int getHours(String n) throws ParseException{
		// The time is parsed in the default time zone. A new formatter is made on each call, so no
		// SimpleDateFormat instance is shared between threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (!TextUtils.isEmpty(n)){
			Date date=format.parse(n);
			long mill=date.getTime() ;
			// Example: 7,200,000 ms gives 7200000/3600/1000 = 2 hours. The division truncates, and
			// a time before the epoch gives a negative count.
			return (int)(mill/3600/1000);
		}
		return 0;
	}

}
