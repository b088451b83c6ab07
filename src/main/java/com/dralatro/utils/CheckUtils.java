/*
 * Formatting helpers that turn raw values into display text, using a default or "未知" when a value
 * is empty, out of range or not found. Age checks go through DateUtil, and area checks look up a
 * record and its parent through AreaUtil. diffTime parses with its own shared yyyy-MM-dd HH:mm:ss
 * formatter. getProgressFromData packs progress state into a map under fixed string keys, which
 * callers must read back with the same keys.
 */
package com.dralatro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.model.BeanMsgGroupsDatas;
import com.dralatro.model.BeanMsgGroupsDatasItems;
import com.dralatro.model.ModelArea;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CheckUtils {

	public static String checkName(String name, String nameDefault) {
		if (TextUtils.isEmpty(name)) {
			name = nameDefault;
		}
		return name;
	}

	public static String checkAge(Date age, String ageDefault) {
		// getAgeByBirthday returns 0 for null, and a birthday in the future gives 0 or less, so
		// both fall back to the default.
		int ageTemp = DateUtil.getAgeByBirthday(age);
		return ageTemp <= 0 ? ageDefault : "" + ageTemp;
	}

	public static String checkPositionName(int position, String positionDefault) {
		String temp = PositionUtil.getPositionEnglishName(position);
		return TextUtils.isEmpty(temp) ? positionDefault : temp;
	}

	public static SimpleDateFormat yyyy_MM_dd_HHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.getDefault());

	/**
	 * 计算与当前日期的差距 time 为以下格式的时间:yyyy-MM-dd HH:mm:ss <br>
	 * 返回距离: 今天,1天前,1个月前,1年前
	 * 
	 * @param time
	 * @return
	 */
	public static String diffTime(String time) {

		if (TextUtils.isEmpty(time)) {
			return "暂无";
		}
		String rela = "暂无";// 相差的时间

		try {

			Date currentDate = new Date();
			Date useDate = yyyy_MM_dd_HHmmss.parse(time);
			long current = currentDate.getTime();// 现在的时间
			long use = useDate.getTime();// 使用时间

			long diff = current - use;

			long dayUint = 24 * 60 * 60 * 1000;
			// Counts whole 24-hour periods, truncated: a time 47 hours ago gives 1, and one 23
			// hours ago gives 0 even if it was on the previous calendar day.
			long diffDay = diff / dayUint;

			// A future time less than a day ahead also truncates to 0 and shows 今天. A time further
			// ahead makes diffDay negative, so it matches no branch and the result stays 暂无.
			if (diffDay == 0) {// 当天
				rela = "今天";
			} else if ((diffDay > 0) && (diffDay < 30)) {
				rela = (int) diffDay + "天前";
			} else if ((diffDay >= 30) && (diffDay < 360)) {
				// A month counts as 30 days, so 95 days gives 3个月前.
				diffDay = diffDay / 30;
				rela = (int) Math.floor(diffDay) + "个月前";
			} else if (diffDay >= 360) {

				// A year counts as 360 days, so 400 days gives 1年前.
				diffDay = diffDay / 360;
				rela = (int) Math.floor(diffDay) + "年前";
			}

		} catch (ParseException e1) {
			// An unparseable time keeps the initial 暂无.
			e1.printStackTrace();
		}

		return rela;
	}

	/**
	 * 计算进度
	 */
	public static Map<String, Object> getProgressFromData(int personCancel, int oppositeCancel,
			int state) {
		// Values are boxed: progress as Float, isBroken as Boolean, brokenTxt as String and
		// brokenColor as an ARGB Integer.
		Map<String, Object> map = new HashMap<String, Object>();

		// In a broken state, progress keeps this 0.5. For example, personCancel 0, oppositeCancel
		// 0 and state 3 give progress 0.75, not broken, with grey 0xff888888.
		float progress = 0.5f;
		boolean isBroken = false;
		String brokenTxt = "";
		int brokenColor = 0xff888888;

		if (personCancel == 0) {
			if (oppositeCancel == 1) {
				isBroken = true;
				brokenTxt = "您已经取消";
				brokenColor = 0xFFFFFFFF;
			} else {
				switch (state) {
				case 0:
					progress = 0.25f;
					break;
				case 1:
					progress = 0.5f;
					break;
				case 2:
					isBroken = true;
					brokenTxt = "对方已拒绝";
					brokenColor = 0xffff0000;
					break;
				case 3:
					progress = 0.75f;
					break;
				case 4:
					progress = 1f;
					break;
				default:
					progress = 0f;
					break;
				}
			}
		} else {// personCancel 不为0
			// Mirrors the branch above; only the two broken texts and their colours differ.
			if (oppositeCancel == 1) {
				isBroken = true;
				brokenTxt = "对方已经取消";
				brokenColor = 0xffff0000;
			} else {
				switch (state) {
				case 2:
					isBroken = true;
					brokenTxt = "您已拒绝";
					brokenColor = 0xFFFFFFFF;
					break;
				case 0:
					progress = 0.25f;
					break;
				case 1:
					progress = 0.5f;
					break;
				case 3:
					progress = 0.75f;
					break;
				case 4:
					progress = 1f;
					break;
				default:
					progress = 0f;
					break;
				}
			}

		}

		map.put("progress", progress);
		map.put("isBroken", isBroken);
		map.put("brokenTxt", brokenTxt);
		map.put("brokenColor", brokenColor);

		return map;
	}

	public static String connectNames(BeanMsgGroupsDatas datas, String split, String defaultName) {
		StringBuilder sb = new StringBuilder();
		if ((datas == null) || (datas.getGroupItems() == null)) {
			sb.append(defaultName);
		} else {
			List<BeanMsgGroupsDatasItems> items = datas.getGroupItems();
			for (BeanMsgGroupsDatasItems item : items) {
				sb.append(CheckUtils.checkName(item.getUserName(), "未命名"));
				// The separator follows every name, including the last, so names A and B with "、"
				// give "A、B、". An empty item list gives an empty string, not defaultName.
				sb.append(split);
			}
		}
		return sb.toString();
	}

	public static Integer checkScore(Context context, String score) {
		if (TextUtils.isEmpty(score)) {
			return 0;
		}
		// isDigitsOnly rejects a minus sign, so negative input returns 0 here. A digit string
		// beyond int range makes parseInt throw NumberFormatException, which is not caught.
		boolean isNum = TextUtils.isDigitsOnly(score);
		if (!isNum) {
			return 0;
		}
		int num = Integer.parseInt(score);
		// Clamped to 0..30, so "45" gives 30.
		if (num > 30) {
			return 30;
		} else if (num < 0) {
			return 0;
		} else {
			return num;
		}

	}

	public static String checkArea(Context context, int areaId, String head) {
		String area = "", city = "";
		// The parent found through belong is printed first, as head + parent + " " + area. Both
		// names must be non-empty, otherwise head + 未知 is returned.
		ModelArea obtainArea = AreaUtil.get(context, areaId);
		if (obtainArea != null) {
			area = obtainArea.getArea();
			ModelArea obtainCity = AreaUtil.get(context, obtainArea.getBelong());
			if (obtainCity != null) {
				city = obtainCity.getArea();
			}
		}

		if (TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
			return head + "未知";
		} else {
			return head + city + " " + area;
		}
	}

	public static String checkArea(Context context, int areaId, String head, String defaultArea) {
		String area = "", city = "";
		// Same lookup as the three-argument checkArea, but a missing name returns defaultArea
		// alone, without head.
		ModelArea obtainArea = AreaUtil.get(context, areaId);
		if (obtainArea != null) {
			area = obtainArea.getArea();
			ModelArea obtainCity = AreaUtil.get(context, obtainArea.getBelong());
			if (obtainCity != null) {
				city = obtainCity.getArea();
			}
		}

		if (TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
			return defaultArea;
		} else {
			return head + city + " " + area;
		}
	}

	/**
	 * 检测年龄,返回年龄数据 过滤 非法数据,大于100 和小于0的数据
	 * 
	 * @param age
	 * @return
	 */
	public static String checkAge(int age) {
		// 0 and 100 are both accepted.
		if ((age > 100) || (age < 0)) {
			return "未知";
		} else {
			return String.valueOf(age);
		}
	}

	public static String getCity(Context context, int areaId, String nameDefault) {
		// Only the area's own name is used; its parent is not looked up.
		ModelArea area = AreaUtil.get(context, areaId);
		if (null != area) {
			return area.getArea();
		} else {
			return nameDefault;
		}
	}

	public static String checkUnit(String name, String measure, String defaultName) {
		// Only these three spellings count as zero: "0.000" or "00" still get the unit, and "1.5"
		// with "kg" gives "1.5kg".
		if ((TextUtils.isEmpty(name)) || (TextUtils.equals(name, "0"))
				|| (TextUtils.equals(name, "0.0")) || (TextUtils.equals(name, "0.00"))) {
			name = defaultName;
		} else {
			name = name + measure;
		}
		return name;
	}

	/**
	 * 处理文件名字:去掉首尾空白,去除 . 并把 - 和空格替换为 _
	 * 
	 * @param name
	 * @return
	 */
	public static String checkFileName(String name) {
		if (!TextUtils.isEmpty(name)) {
			name = name.trim();
			// Every dot is removed, not only an extension separator, so " my-file v2.txt " becomes
			// "my_file_v2txt". Null or empty input is returned unchanged.
			name = name.replace(".", "");
			name = name.replace("-", "_");
			name = name.replace(" ", "_");
		}
		return name;
	}

	/**
	 * 基于1 的数据,返回一二三四数据
	 * 
	 * @param day
	 * @return
	 */
	public static String getWeekDay(int day) {
		String result = "未知";
		// 1 is Monday and 7 is Sunday, unlike Calendar.DAY_OF_WEEK where 1 is Sunday; any other
		// value gives 未知.
		switch (day) {
		case 1:
			result = "一";
			break;
		case 2:
			result = "二";
			break;
		case 3:
			result = "三";
			break;
		case 4:
			result = "四";
			break;
		case 5:
			result = "五";
			break;
		case 6:
			result = "六";
			break;
		case 7:
			result = "日";
			break;
		default:
			break;
		}

		return result;
	}

}
