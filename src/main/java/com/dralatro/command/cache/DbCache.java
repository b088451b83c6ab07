/*
 * Opens a local SQLite database file at schema version 1 and, when the file is first created,
 * builds four tables for area, pitch, team and user rows. Each table has an autoincrement _id key
 * plus its own id and data columns. Column names for the first three tables come from the IColumn
 * constants this class implements, while the user table spells its names inline. Nothing in the
 * shown methods writes rows.
 */
package com.dralatro.command.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.code.space.ss.dralatro.model.wrapper.WrapperLaunchData;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;

public class DbCache extends SQLiteOpenHelper implements IColumn
{

	public DbCache(Context context)
	{
		// Version 1 goes to SQLiteOpenHelper, which runs onCreate only when the file does not
		// exist yet and onUpgrade only when this number rises above the stored one.
		super(context, "dbCache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Dropping first lets onCreate succeed even if a table of that name is already present,
		// since a plain CREATE TABLE would fail on it.
		db.execSQL("DROP TABLE IF EXISTS \"" + TABLE_A + "\"");
		// Names are wrapped in double quotes so SQLite reads them as identifiers; area rows hold
		// integer id, level and belong values plus a text update stamp.
		db.execSQL("CREATE TABLE \"" + TABLE_A
				+ "\" (\"_id\" integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "\"" + A_ID + "\" integer," + "\"" + A_NAME + "\" text, " + "\"" + A_LEVEL + "\" integer, " + "\"" + A_BELONG + "\" integer, " + "\"" + A_UPDATE_ON + "\" text" + ")");

		db.execSQL("DROP TABLE IF EXISTS \"" + TABLE_P + "\"");
		// Pitch coordinates are stored as real, while price and contacts are text.
		db.execSQL("CREATE TABLE \"" + TABLE_P
				+ "\" (\"_id\" integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "\"" + P_ID + "\" integer," + "\"" + P_NAME + "\" text," + "\"" + P_DESC + "\" text," + "\"" + P_AREA_ID + "\" integer," + "\""
				+ P_LOCATION + "\" text," + "\"" + P_CONTACTS + "\" text," + "\"" + P_LONGTITUDE + "\" real," + "\"" + P_LATITUDE + "\" real," + "\"" + P_PRICE + "\" text" + ")");
		db.execSQL("DROP TABLE IF EXISTS \"" + TABLE_M + "\"");
		db.execSQL("CREATE TABLE \"" + TABLE_M
				+ "\" (\"_id\" integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "\"" + TM_ID + "\" integer," + "\"" + TM_NAME + "\" text," + "\"" + TM_HEAD_ICON + "\" integer," + "\"" + TM_MAIN_PITCH_ID + "\" integer," + "\""
				+ TM_AREA_ID + "\" integer," + "\"" + TM_SIGNATURE + "\" text" + ")");
		
		// The user table uses literal column names rather than IColumn constants, so any rename
		// must edit these strings directly.
		db.execSQL("DROP TABLE IF EXISTS \"User\"");
		db.execSQL("CREATE TABLE \"User\" (\"_id\" integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "\"u_id\" integer," + "\"u_phone\" integer," + "\"u_name\" text," + "\"u_nick\" text," + "\"u_head_icon\" text," + "\"u_gender\" integer," + "\"u_birthday\" text,"
				+ "\"u_height\" integer," + "\"u_weight\" integer," + "\"u_signature\" text," + "\"u_position\" integer," + "\"u_area_id\" integer," + "\"tm_main\" integer" + ")");
		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

	public void launch(WrapperLaunchData wLData, final WrapperTeamAllInfo wTeamAllInfo)
	{
	}
}
