/*
 * Reads and writes saved formations and their players through FightBoardDBHelper. Each method
 * opens its own database handle and closes it before returning. addBoard returns the new formation
 * id, which callers then put into each player's board_id before calling addPlayers. deleteBoard
 * removes a formation and then all of its players.
 */
package com.dralatro.module.topic.model.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dralatro.module.fightboard.BeanBoard;
import com.dralatro.module.fightboard.BeanFBPlayer;
import com.dralatro.module.topic.model.db.FightBoardDBHelper;

import java.util.ArrayList;
import java.util.List;

public class FbDao {

	private FightBoardDBHelper helper;
	
	/**
	 * A handle is opened here when the object is built, but each method below opens and closes its
	 * own local handle instead.
	 */
	SQLiteDatabase db;
	public FbDao(Context context){
		helper = new FightBoardDBHelper(context);
		db = helper.getWritableDatabase();
	}
	 
	
	//添加一个球员列表
	public void addPlayers(List<BeanFBPlayer> players){
		// The inserts run inside one transaction, so they commit together when endTransaction is
		// called after setTransactionSuccessful.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		for(BeanFBPlayer player:players){
			db.insert(FightBoardDBHelper.TABLE_FB_PLAYER, null, player.getContentValues());
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
	
	//删除某个阵型的所有球员
	public boolean deletePlayers(long id){
		SQLiteDatabase db = helper.getWritableDatabase();
		// Returns true only if at least one row was removed. A formation with no players gives
		// false.
		int delete = db.delete(FightBoardDBHelper.TABLE_FB_PLAYER, FightBoardDBHelper.BOARD_ID+"=?", new String[]{String.valueOf(id)});
		db.close();
		return delete>0;
	}
	//增加一个阵型
	public long addBoard(String bname,String bformation){
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(FightBoardDBHelper.BOARD_NAME, bname);
		values.put(FightBoardDBHelper.BOARD_FOMATION, bformation);
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
		long insert = db.insert(FightBoardDBHelper.TABLE_BOARD, null, values );
		db.close();
		return insert;
	}
			
	//删除一个阵型
	public void deleteBoard(BeanBoard board){
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(FightBoardDBHelper.TABLE_BOARD, FightBoardDBHelper._ID+"=?", new String[]{String.valueOf(board.getBoardId())});
		db.close();
		// The formation row is deleted first, then its players are removed by the same id through
		// a second handle.
		deletePlayers(board.getBoardId());
	}
	//获得某一条阵型的球员列表
	public List<BeanFBPlayer> getPlayers(int bid){
		ArrayList<BeanFBPlayer> list = new ArrayList<BeanFBPlayer>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(FightBoardDBHelper.TABLE_FB_PLAYER,
				new String[]{FightBoardDBHelper.BOARD_ID,FightBoardDBHelper.USER_ID,FightBoardDBHelper.ROW,FightBoardDBHelper.SIT_POSITION,FightBoardDBHelper.NAME,FightBoardDBHelper.AVATAR,FightBoardDBHelper.X,FightBoardDBHelper.Y},
				FightBoardDBHelper.BOARD_ID +"=?",new String[]{String.valueOf(bid)}, null, null, FightBoardDBHelper._ID);
		// An empty cursor is skipped, because the do-while would otherwise read from a cursor with
		// no current row.
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			do{
				BeanFBPlayer fbPlayer = new BeanFBPlayer();
				// Each column index follows the projection order above, so reordering that array
				// needs these indexes changed to match.
				fbPlayer.setBoardId(cursor.getInt(0));
				fbPlayer.setUsersId(cursor.getInt(1));
				fbPlayer.setRow(cursor.getInt(2));
				fbPlayer.setSitPosition(cursor.getInt(3));
				fbPlayer.setUserName(cursor.getString(4));
				fbPlayer.setUserImage(cursor.getString(5));
				Log.e("userimage", "?:"+fbPlayer.getUserImage());
				fbPlayer.setX(cursor.getFloat(6));
				fbPlayer.setY(cursor.getFloat(7));
				list.add(fbPlayer);
			}while(cursor.moveToNext()); 
				
		}
		db.close();
		cursor.close();
		return list;
	}
				
					
	//获得所有的阵型列表
	public List<BeanBoard> getBoards(){
		ArrayList<BeanBoard> list = new ArrayList<BeanBoard>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// All formations are returned, ordered by _id, which is creation order.
		Cursor cursor = db.query(FightBoardDBHelper.TABLE_BOARD, new String[]{FightBoardDBHelper._ID,FightBoardDBHelper.BOARD_NAME,FightBoardDBHelper.BOARD_FOMATION}, null, null, null, null, FightBoardDBHelper._ID);
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			do{
				BeanBoard board = new BeanBoard();
				board.setBoardId(cursor.getInt(0));
				board.setBoardName(cursor.getString(1));
				board.setBoardFomation(cursor.getString(2));
				list.add(board);
			}while(cursor.moveToNext());
		}
		db.close();
		cursor.close();
		return list;
	}
}
