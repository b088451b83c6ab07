/*
 * Maps an integer round code to its Chinese round label, using a static map that is filled once
 * when the class loads.
 */
package com.code.space.ss.freekicker.utilsclass;

import java.util.HashMap;
import java.util.Map;

public class LunUtil {

	static Map<Integer, String> lunmap = new HashMap<Integer, String>();
	static {
		// Codes 0 to 8 are knockout rounds counted outward from the final: 0 is the final, 1 the
		// semifinal, 2 the quarterfinal, and so on up to 8 for the 1/256 round.
		lunmap.put(0, "决赛");
		lunmap.put(1, "半决赛");
		lunmap.put(2, "1/4决赛");
		lunmap.put(3, "1/8决赛");
		lunmap.put(4, "1/16决赛");
		lunmap.put(5, "1/32决赛");
		lunmap.put(6, "1/64决赛");
		lunmap.put(7, "1/128决赛");
		lunmap.put(8, "1/256决赛");

		// Codes 9 to 31 become a group letter followed by 组 (group), so 9 gives A组 and 31 gives
		// W组.
		for (int i = 9; i < 32; i++) {
			char a = (char) (('A') + (i - 9));
			String c = "组";
			String str = String.valueOf(a);
			lunmap.put(i, str + c);
		}

		// Codes 32 to 48 are the numbered rounds one to seventeen.
		lunmap.put(32, "第一轮");
		lunmap.put(33, "第二轮");
		lunmap.put(34, "第三轮");
		lunmap.put(35, "第四轮");
		lunmap.put(36, "第五轮");
		lunmap.put(37, "第六轮");
		lunmap.put(38, "第七轮");

		lunmap.put(39, "第八轮");
		lunmap.put(40, "第九轮");
		lunmap.put(41, "第十轮");
		lunmap.put(42, "第十一轮");
		lunmap.put(43, "第十二轮");
		lunmap.put(44, "第十三轮");
		lunmap.put(45, "第十四轮");
		lunmap.put(46, "第十五轮");
		lunmap.put(47, "第十六轮");
		lunmap.put(48, "第十七轮");

	}

	/**
	 * Keys above 48 are built on the fly as 第(lun-31)轮, e.g. 49 gives "第18轮". Negative keys are not
	 * in the map and return null.
	 */
	public static String getLun(int lun) {
		if (lun > 48) {
			return "第" + (lun - 31) + "轮";
		}
		return lunmap.get(lun);
	}

}
