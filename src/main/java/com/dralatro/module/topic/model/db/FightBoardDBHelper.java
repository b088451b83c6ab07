/*
 * Creates and opens the SQLite file that stores saved team formations. It holds two tables, one
 * row per formation and one row per placed player. Player rows point back to their formation
 * through board_id. Only onCreate builds the schema.
 */
package com.dralatro.module.topic.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FightBoardDBHelper extends SQLiteOpenHelper{
	public static final String _ID = "_id";
	public static final String BOARD_ID = "board_id";
	public static final String USER_ID = "user_id";
	public static final String NAME = "name";
	public static final String AVATAR = "avatar";
	public static final String ROW = "row";
	public static final String SIT_POSITION = "sit_position";
	/**
	 * Only table_fb_player and table_board are created in this file.
	 */
	public static final String DB_NAME = "xunqiu_db_j.db";
	public static final String TABLE_FB_PLAYER = "table_fight_board_player";
	public static final String TABLE_BOARD = "table_board";
	
	public static final String BOARD_NAME = "board_name";//阵型名称
	public static final String BOARD_FOMATION = "board_fomation";//阵型
	
	public static final String X = "x";//球员坐标
	public static final String Y = "y";//球员坐标
	
	/**
	 * Each player row stores its formation id, a row and seat index, a name, a user id, an avatar
	 * string, and float x/y coordinates for placement on the board.
	 */
	private String sql_player = "create table if not exists "+FightBoardDBHelper.TABLE_FB_PLAYER+"("+
						FightBoardDBHelper._ID+" integer primary key autoincrement,"+
						FightBoardDBHelper.BOARD_ID+" integer,"+
						FightBoardDBHelper.ROW+" integer,"+
						FightBoardDBHelper.SIT_POSITION+" integer,"+
						FightBoardDBHelper.NAME+" varchar(20),"+
						FightBoardDBHelper.USER_ID+" integer,"+
						FightBoardDBHelper.AVATAR+" varchar(255),"+
						FightBoardDBHelper.X+" float,"+
						FightBoardDBHelper.Y+" float"+
						")"; 
	/**
	 * A formation row holds a name and a formation string, each declared as varchar(20). Its
	 * autoincrement _id is the value written to board_id in player rows.
	 */
	private String sql_board = "create table if not exists "+FightBoardDBHelper.TABLE_BOARD+"("+
						FightBoardDBHelper._ID+" integer primary key autoincrement,"+
						FightBoardDBHelper.BOARD_NAME+" varchar(20),"+
						FightBoardDBHelper.BOARD_FOMATION+" varchar(20)"+
						")"; 
	public FightBoardDBHelper(Context context){
		// Schema version 1. onCreate runs only when the database file does not exist yet.
		super(context,FightBoardDBHelper.DB_NAME,null,1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Both tables are created together on first open. "if not exists" makes running the
		// statements again harmless.
		db.execSQL(sql_player);
		db.execSQL(sql_board);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	}

}
