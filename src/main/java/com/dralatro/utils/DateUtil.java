/*
 * Date and time helpers built on shared SimpleDateFormat constants. They compute an age from a
 * birthday, relative time text and area location text, convert between strings and milliseconds,
 * and compare times with now. Most inputs are parsed with the yyyy-MM-dd HH:mm:ss pattern;
 * checkDate(String) is the exception and uses yyyy年MM月dd日HH:mm. A parse failure becomes "未知" for
 * text results and 0 for millisecond results, and the checks turn it into false or true depending
 * on the branch.
 */
package com.dralatro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dralatro.model.BeanItemRankingPlayer;
import com.dralatro.model.BeanItemRankingTeam;
import com.dralatro.model.ModelArea;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 获取当前时间 函数: 计算与目前时间相隔多久
 */
public class DateUtil {

	/**
	 * Shared by diffDate, formatStyleA, stringToDate and the three-argument checkDate, so their
	 * inputs must match this pattern.
	 */
	public static SimpleDateFormat yyyy_MM_dd_HHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.getDefault());
	/**
	 * checkDate(String) parses with this pattern, so its argument must be written as
	 * yyyy年MM月dd日HH:mm.
	 */
	public static SimpleDateFormat yyyy_MM_dd_HHmm = new SimpleDateFormat("yyyy年MM月dd日HH:mm",
			Locale.getDefault());
	public static SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd",
			Locale.getDefault());
	public static SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
	public static SimpleDateFormat yyyy_MM = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
	public static SimpleDateFormat MMdd = new SimpleDateFormat("MM月dd日", Locale.getDefault());
	public static SimpleDateFormat MMdd_HHmm = new SimpleDateFormat("MM月dd日 HH:mm",
			Locale.getDefault());
	/**
	 * E prints the weekday name in the default locale.
	 */
	public static SimpleDateFormat MMddE_HHmm = new SimpleDateFormat("MM月dd日 E HH:mm",
			Locale.getDefault());
	public static SimpleDateFormat MMddE = new SimpleDateFormat("MM月dd日 E", Locale.getDefault());
	public static SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
	public static SimpleDateFormat EHHmm = new SimpleDateFormat("E HH:mm", Locale.getDefault());
	public static SimpleDateFormat MM_yue = new SimpleDateFormat("MM月", Locale.getDefault());

	/**
	 * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus 1.
	 */
	static String[] days = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };

	/**
	 * 获得指定日期的年龄
	 * 
	 * @return 返回年龄
	 * @throws IllegalArgumentException
	 */
	@SuppressWarnings("deprecation")
	public static int getAgeByBirthday(Date birthDay) {
		// Null gives 0, which CheckUtils.checkAge treats as unknown.
		if (null == birthDay) {
			return 0;
		}
		Calendar cal = Calendar.getInstance();

		if (cal.before(birthDay)) {
			throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
		}

		int yearNow = cal.get(Calendar.YEAR);
		// Calendar months start at 0; adding 1 on both sides keeps the comparison consistent.
		int monthNow = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthNow = cal.get(Calendar.DATE);

		cal.setTime(birthDay);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthBirth = cal.get(Calendar.DATE);

		int age = yearNow - yearBirth;

		// One year is taken off unless this year's birthday has been reached. Born on month 5 day
		// 15 with today month 5 day 10 gives the year difference minus 1; on day 15 itself the
		// full difference stays.
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth) {
					age--;
				}
			} else {
				age--;
			}
		}

		return age;
	}

	/**
	 * 比较时间与当前时间的差
	 * 
	 * @param compareTime
	 *            要比较的时间,格式 yyyy-MM-dd HH:mm:ss
	 * @return 刚刚,N分钟前,N小时前;超过一天返回 M月D日,不是今年则返回 Y年M月D日
	 * */
	public static String diffDate(String compareTime) {
		// Empty or null input returns 未知 without parsing.
		if (TextUtils.isEmpty(compareTime)) {
			return "未知";
		}

		String tiemStr = "";

		try {
			Date currentDate = new Date();
			Date otherDate = yyyy_MM_dd_HHmmss.parse(compareTime);

			// 得到毫秒数
			long diff = currentDate.getTime() - otherDate.getTime();
			// 毫秒转换成天
			long diffDay = diff / (1000 * 60 * 60 * 24);
			// 毫秒转换成小时
			long diffHour = diff / (1000 * 60 * 60);
			// 毫秒转换成分钟
			long diffMinute = diff / (1000 * 60);
			// At least 24 hours ago, the date text comes from the input string itself. Month 07
			// and day 05 give 7月5日, and the year is added in front when it is not the current
			// year.
			if (diffDay >= 1) {// 计算天
				String dateParts[] = compareTime.split("-");
				// The third dash-separated part still holds the time after a space, which this
				// split strips off.
				String dayParts[] = dateParts[2].split(" ");

				Calendar calendar = Calendar.getInstance();
				int year = Integer.parseInt(dateParts[0]);
				int month = Integer.parseInt(dateParts[1]);
				int day = Integer.parseInt(dayParts[0]);
				if (calendar.get(Calendar.YEAR) == year) {
					tiemStr = month + "月" + day + "日";
				} else {
					tiemStr = year + "年" + month + "月" + day + "日";
				}
			} else {
				// Here diffDay is 0 or negative, so these are the hours and the leftover minutes:
				// 95 minutes gives 1小时前 and 59 minutes gives 59分钟前. A future time leaves both at 0
				// or below and shows 刚刚.
				long diffHourss = diffHour - diffDay * 24;
				long diffMinutess = diffMinute - diffDay * 24 * 60 - diffHourss * 60;
				if (diffHourss > 0) {
					tiemStr = diffHourss + "小时前";
				} else {
					if (diffMinutess > 0) {
						tiemStr = diffMinutess + "分钟前";
					} else {
						tiemStr = "刚刚";
					}
				}
			}
		} catch (Exception e) {
			// Also catches malformed parts, such as a non-numeric year, and turns them into 未知.
			tiemStr = "未知";
		}
		return tiemStr;
	}

	/**
	 * 格式化球员资料
	 */
	public static String formatPlayerDetail(Context context, BeanItemRankingPlayer item) {
		// city holds the area's own name and district holds its parent's. The parent is printed
		// first, and both must be present or the text says 未知.
		String city = "", district = "";
		ModelArea obtainCity = AreaUtil.get(context, item.getUserAreaId());
		if (obtainCity != null) {
			city = obtainCity.getArea();
			ModelArea obtainDistrict = AreaUtil.get(context, obtainCity.getBelong());
			if (obtainDistrict != null) {
				district = obtainDistrict.getArea();
			}
		}
		if (TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
			return "所在地：未知";
		} else {
			return "所在地：" + district + " " + city;
		}
	}

	/**
	 * 格式化球队资料
	 */
	public static String formatTeamDetail(Context context, BeanItemRankingTeam item) {
		// Same lookup and text as formatPlayerDetail, keyed on the team's area id.
		String city = "", district = "";
		ModelArea obtainCity = AreaUtil.get(context, item.getTeamAreaId());
		if (obtainCity != null) {
			city = obtainCity.getArea();
			ModelArea obtainDistrict = AreaUtil.get(context, obtainCity.getBelong());
			if (obtainDistrict != null) {
				district = obtainDistrict.getArea();
			}
		}
		if (TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
			return "所在地：未知";
		} else {
			return "所在地：" + district + " " + city;
		}
	}

	/**
	 * 将yyyy-MM-dd HH:mm:ss 转换为 MM月dd日 HH:mm
	 * 
	 * @param dateStr
	 * @return
	 */
	public static String formatStyleA(String dateStr) {
		try {
			// An input ending in 14:05:00 gives its month and day followed by 14:05; unparseable
			// text gives 未知.
			Date useDate = yyyy_MM_dd_HHmmss.parse(dateStr);
			return MMdd_HHmm.format(useDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return "未知";
		}
	}

	/**
	 * 获得当前的日期
	 */
	public static String getCurrentDate() {
		Date now = new Date();
		// hh is the 12-hour field with no AM/PM marker, so 14:00 prints as 02时; the default locale
		// applies.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日  hh时:mm分:ss秒");
		return dateFormat.format(now);
	}

	/**
	 * 按指定格式获得当前的日期
	 */
	public static String getCurrentDate(String pattern) {
		Date now = new Date();
		// An invalid pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(now);
	}

	// 将日期类型转化成字符串
	public static String getDateToString(long time) {
		Date d = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
		return sf.format(d);
	}

	/**
	 * 将日期时间转换指定样式的字符串 如2008-08-08 12:08:07
	 * 
	 * @param format
	 *            指定样式
	 * @param time
	 *            毫秒时间
	 * @return
	 */
	public static String getDateToString(SimpleDateFormat format, long time) {
		Date d = new Date(time);
		// The caller's formatter is used as is, so its pattern and time zone decide the text.
		return format.format(d);
	}

	public static long stringToDate(String dateStr) {
		// Returns milliseconds for a yyyy-MM-dd HH:mm:ss string, or 0 when it cannot be parsed.
		return getStringToDate(yyyy_MM_dd_HHmmss, dateStr);
	}

	/**
	 * 将日期字符串转换为毫秒数
	 * 
	 * @param strDate
	 *            String 日期字符串
	 * @return 毫秒数，如果解析出错返回0。
	 */
	public static long getStringToDate(SimpleDateFormat format, String strDate) {
		Date result = null;
		try {
			result = format.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		return result.getTime();
	}

	/**
	 * 使用时间比当前时间,使用时间在当前时间后,或者在当前时间前
	 * 
	 * @param useTime
	 * @return
	 */
	public static boolean checkDate(String useTime) {
		L.i("DateUtil", "useTime :" + useTime);
		// A string that fails to parse gives 0, which is before now, so the result is false.
		long dateLong = getStringToDate(yyyy_MM_dd_HHmm, useTime);
		long curDateLong = new Date(System.currentTimeMillis()).getTime();

		L.i("DateUtil", "useDate.getTime() :" + dateLong + "currentDate : " + curDateLong);
		// True when the time is now or later.
		if (dateLong >= curDateLong)
			return true;
		else
			return false;
	}

	/**
	 * 检测当前的时间 是否 开始时间 大
	 * 
	 * @param time
	 * @param hourValue
	 * @return
	 */
	public static boolean checkDate(String time, int hourValue) {
		// Forward direction: true only if at least hourValue hours remain before time. With time 3
		// hours ahead, hourValue 2 gives true and 4 gives false.
		return checkDate(time, hourValue, 1);
	}

	/**
	 * 
	 * @param time
	 * @param value
	 *            : 小时数
	 * @param direction
	 *            : >=0 时检查当前时间加 value 小时是否未超过 time,
	 *            否则检查当前时间是否已到 time 后 value 小时
	 * @return
	 */
	public static boolean checkDate(String time, int value, int direction) {
		long startDate = getStringToDate(yyyy_MM_dd_HHmmss, time);
		// Hours converted to milliseconds, so 2 hours gives 7,200,000.
		long diff = value * 60 * 60 * 1000;
		long curDateLong = new Date(System.currentTimeMillis()).getTime();
		// When direction >= 0, true if now plus the gap is at or before start; otherwise, true
		// once now has reached start plus the gap. For a non-negative value, an unparseable time
		// makes start 0, so the first branch returns false and the second true.
		if (direction >= 0) {
			if ((curDateLong + diff) > startDate) {
				return false;
			} else {
				return true;
			}
		} else {
			if (curDateLong < (startDate + diff)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * 指定日期是否为今日
	 * 
	 * @param d
	 * @return
	 */
	public static boolean isToday(Date d) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Calendar pre = java.util.Calendar.getInstance();
		// pre becomes today at 00:00:00 and next becomes tomorrow at 00:00:00; both keep the
		// milliseconds of the current time.
		java.util.Calendar now = java.util.Calendar.getInstance();
		pre.set(java.util.Calendar.YEAR, now.get(java.util.Calendar.YEAR));
		pre.set(java.util.Calendar.MONTH, now.get(java.util.Calendar.MONTH));
		pre.set(java.util.Calendar.DAY_OF_MONTH, now.get(java.util.Calendar.DATE));
		pre.set(java.util.Calendar.HOUR_OF_DAY, 0);
		pre.set(java.util.Calendar.MINUTE, 0);
		pre.set(java.util.Calendar.SECOND, 0);
		java.util.Calendar next = java.util.Calendar.getInstance();
		next.set(java.util.Calendar.YEAR, now.get(java.util.Calendar.YEAR));
		next.set(java.util.Calendar.MONTH, now.get(java.util.Calendar.MONTH));
		// Adding 1 to the day on the last day of a month rolls into the next month, because
		// Calendar is lenient by default.
		next.set(java.util.Calendar.DAY_OF_MONTH, now.get(java.util.Calendar.DATE) + 1);
		next.set(java.util.Calendar.HOUR_OF_DAY, 0);
		next.set(java.util.Calendar.MINUTE, 0);
		next.set(java.util.Calendar.SECOND, 0);
		now.setTime(d);
		// Both ends of the window are exclusive.
		if (now.after(pre) && now.before(next)) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	public static String getDateStr(Date cuseTime) {
		GregorianCalendar gc = new GregorianCalendar();
		Date d_today = gc.getTime();

		// These deprecated getters count years from 1900 and months from 0, the same for both
		// dates, so comparisons and differences stay consistent.
		int today_year = d_today.getYear();
		int today_month = d_today.getMonth();
		int today_day = d_today.getDate();
		// 周
		int today_week = gc.get(Calendar.DAY_OF_WEEK);

		int cuse_year = cuseTime.getYear();
		int cuse_month = cuseTime.getMonth();
		int cuse_day = cuseTime.getDate();

		String ret = null;

		// These nested checks let only a target day of today or later reach the counting; any
		// earlier day gives 日期.
		if (today_year <= cuse_year) {
			if (today_year < cuse_year || today_month <= cuse_month) {
				if (today_year < cuse_year || today_month < cuse_month || today_day <= cuse_day) {
					// Both Dates are local midnights, and rounding the day count absorbs a
					// daylight-saving hour, so a 23- or 25-hour gap still counts as one day.
					int diff = (int) Math.round((new Date(cuse_year, cuse_month, cuse_day).getTime()
							- new Date(today_year, today_month, today_day).getTime()) / 86400000.0);
					// today_week is Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday.
					int total = diff + today_week;
					int index = total % 7;

					switch (diff) {
					case 0:
						ret = "今天";
						break;
					case 1:
						ret = "明天";
						break;
					case 2:
						ret = "后天";
						break;
					default:
						// A total of 7 or more gives 日期M/D; below 7, ret stays null. Today
						// Wednesday (4) plus 3 days gives total 7 and a date, while today Sunday
						// (1) plus 4 gives total 5 and null.
						int week_diff = total / 7;
						if (week_diff > 0) {
							ret = "日期" + (cuseTime.getMonth() + 1) + "/" + cuseTime.getDate();
						}
					}
				} else {
					ret = "日期";
				}
			} else {
				ret = "日期";
			}
		} else {
			ret = "日期";
		}
		return ret;
	}

	public static boolean judgeDate(Date targetDate) {
		GregorianCalendar gc = new GregorianCalendar();
		Date d_today = gc.getTime();

		long diff = targetDate.getTime() - d_today.getTime();

		// One hour in milliseconds.
		long near_time = 60 * 60 * 1000L;

		// True only when the target is more than one hour ahead; exactly one hour gives false.
		if (diff - near_time > 0) {
			return true;
		} else {
			return false;
		}

	}

}
