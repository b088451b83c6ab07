/*
 * Mutable holder of one saved board, with a getter and a setter for each of its three fields; the
 * formation is a plain string that nothing here checks or parses.
 */
package com.dralatro.module.fightboard;

/**
 * 一个保存的阵型（战术板）：编号、名称和阵型
 */
public class BeanBoard {
    private int boardId;
    private String boardName;
    private String boardFomation;

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getBoardFomation() {
        return boardFomation;
    }

    public void setBoardFomation(String boardFomation) {
        this.boardFomation = boardFomation;
    }
}
