/*
 * A lineup stored in the local LitePal database. The two factories set the type, but only the
 * match factory sets matchId, so board lineups keep matchId 0.
 */
package com.dralatro.module.lineup.bean;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A lineup kept on the phone: a tactical-board lineup (type 1) or a match's lineup (type 2), its
 * formation (lineUpKey such as "4-4-2"), player count (category) and the places of its players.
 */
public class LineUpBean extends DataSupport implements Serializable {
    /**
     * These are the values of type. An instance made with new instead of a factory has type 0,
     * which matches neither.
     */
    public static final int TYPE_BOARD = 1;
    public static final int TYPE_MATCH = 2;

    private int type;
    private int matchId;
    private String name;
    private String lineUpKey;
    /**
     * The player count is set separately from lineUpKey. Nothing here checks it against the size
     * of playerItems.
     */
    private int category;
    /**
     * Starts as an empty list so places can be added at once; setPlayerItems can replace it, even
     * with null.
     */
    private List<PlayerItem> playerItems = new ArrayList<>();

    /** 新建战术板阵容 */
    public static LineUpBean newInstance() {
        LineUpBean bean = new LineUpBean();
        bean.type = TYPE_BOARD;
        return bean;
    }

    /** 比赛的阵容 */
    public static LineUpBean newInstance(int matchId) {
        LineUpBean bean = new LineUpBean();
        bean.type = TYPE_MATCH;
        bean.matchId = matchId;
        return bean;
    }

    public int getType() {
        return type;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLineUpKey() {
        return lineUpKey;
    }

    public void setLineUpKey(String lineUpKey) {
        this.lineUpKey = lineUpKey;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public List<PlayerItem> getPlayerItems() {
        return playerItems;
    }

    public void setPlayerItems(List<PlayerItem> playerItems) {
        this.playerItems = playerItems;
    }
}
