/*
 * Extends a team player with its state on one tactics board: the board id, the x/y spot, a row,
 * the seat it holds, and its index in the player strip. getContentValues turns that state, plus
 * the inherited id, name and avatar, into a database row.
 */
package com.dralatro.module.fightboard;

import android.content.ContentValues;

import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;

public class BeanFBPlayer extends ModelTeamPlayer{
    int boardId;
    float x;
    float y;
    int row;
    /**
     * -1 means not seated on the board; ActivityFB shows players with any other value dimmed in
     * the strip.
     */
    int sitPosition = -1;
    int playerPosition;

    public int getSitPosition() {
        return sitPosition;
    }

    public void setSitPosition(int sitPosition) {
        this.sitPosition = sitPosition;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }





    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getPlayerPosition() {
        return playerPosition;
    }

    public void setPlayerPosition(int playerPosition) {
        this.playerPosition = playerPosition;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
    /**
     * playerPosition is not written; it is set again each time the strip binds the player.
     */
    public ContentValues getContentValues(){
        ContentValues values=new ContentValues();
        values.put("user_id", getUsersId());
        values.put("board_id", getBoardId());
        values.put("name", getUserName());
        values.put("avatar", getUserImage());
        values.put("x", getX());
        values.put("y", getY());
        values.put("row", getRow());
        values.put("sit_position", getSitPosition());
        return values;
    }
}
