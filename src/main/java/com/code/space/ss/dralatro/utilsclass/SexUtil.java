/*
 * Converts between two sex labels and the codes 1 and 0, using a map one way and a switch the
 * other.
 */
package com.code.space.ss.dralatro.utilsclass;

import java.util.HashMap;
import java.util.Map;

public class SexUtil {
	static Map<String, Integer> sexmap;	
	
	static{
		sexmap = new HashMap<String, Integer>();
		sexmap.put("男", 1);
		sexmap.put("女", 0);
	}
	
	/**
	 * Any other string, or null, throws NullPointerException on unboxing.
	 */
	public static int getSex(String name) {
		return sexmap.get(name);
	}
	public static String getSexText(int code){
		String sex = null;
		switch (code) {
		case 0:
			sex = "女";
			break;
		case 1:
			sex = "男";
			break;
		default:
			sex = "你太奇葩了 ";
			break;
		}
		return sex;
	}

}
