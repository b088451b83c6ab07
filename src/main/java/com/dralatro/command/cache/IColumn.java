/*
 * Holds the table and column names that DbCache uses in its CREATE statements, grouped as Area,
 * Pitch and Team. Interface fields are implicitly public static final, so an implementing class
 * reads them unqualified.
 */
package com.dralatro.command.cache;

public interface IColumn
{
	// Area
	static final String TABLE_A = "Area";
	static final String A_ID = "a_id";
	static final String A_NAME = "a_name";
	static final String A_LEVEL = "a_level";
	static final String A_BELONG = "a_belong";
	static final String A_UPDATE_ON = "a_update_on";
	
	// Pitch
	static final String TABLE_P = "Pitch";
	static final String P_ID = "p_id";
	static final String P_NAME = "p_name";
	static final String P_DESC = "p_desc";
	static final String P_AREA_ID = "p_area_id";
	static final String P_LOCATION = "p_location";
	static final String P_CONTACTS = "p_contacts";
	static final String P_LONGTITUDE = "p_longtitude";
	static final String P_LATITUDE = "p_latitude";
	static final String P_PRICE = "p_price";
	
	//Team
	static final String TABLE_M = "Team";
	static final String TM_ID = "tm_id";
	static final String TM_NAME = "tm_name";
	static final String TM_HEAD_ICON = "tm_head_icon";
	static final String TM_MAIN_PITCH_ID = "tm_main_pitch_id";
	static final String TM_AREA_ID = "tm_area_id";
	static final String TM_SIGNATURE = "tm_signature";
}
