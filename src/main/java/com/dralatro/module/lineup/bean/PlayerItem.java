package com.dralatro.module.lineup.bean;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * One place of a lineup on the pitch: its position as fractions of the pitch's width and height,
 * its state and the player put there. The state's low three bits tell the line (1 forward to 4
 * goalkeeper), the next three whether the place is shown normal (8) or selected (16).
 */
public class PlayerItem extends DataSupport implements Serializable {
    private static final int SELECT_MASK = (4 | 2 | 1) << 3;

    private float x;
    private float y;
    private int state;
    private boolean hasPlayer;
    private int userId;
    private String userName;
    private String userImage;

    public PlayerItem() {
    }

    public PlayerItem(float x, float y, int state) {
        this.x = x;
        this.y = y;
        this.state = state;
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

    public int getState() {
        return state;
    }

    public void addState(int state) {
        this.state |= state;
    }

    /** Clears the shown/selected bits and keeps the line. */
    public void clearState() {
        this.state &= ~SELECT_MASK;
    }

    public boolean isHasPlayer() {
        return hasPlayer;
    }

    public void setHasPlayer(boolean hasPlayer) {
        this.hasPlayer = hasPlayer;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
