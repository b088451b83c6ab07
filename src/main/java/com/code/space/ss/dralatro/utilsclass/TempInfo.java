/*
 * Holds one set of profile fields as static state, shared by all code using the class until
 * clear() runs.
 */
package com.code.space.ss.dralatro.utilsclass;

public class TempInfo {
	public static String name;
	public static int sex = -1;
	public static String birthday;
	public static int local;
	public static int position = -1;
	public static int loc1;
	public static int loc2;
	
	public static String picPath;
	public static String picUrl;
	
	
	
	/**
	 * Restores the declared defaults: -1 for sex and position, zero or null elsewhere.
	 */
	public static void clear(){
		name = null;
		sex = -1;
		birthday = null;
		local = 0;
		position = -1;
		loc1 = 0;
		loc2 = 0;
		picPath = null;
		picUrl = null;
		
	}
}
