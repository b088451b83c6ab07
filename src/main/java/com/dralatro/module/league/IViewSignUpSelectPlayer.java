/*
 * View contract for the player selection screen. The presenter refreshes rows, attaches item
 * clicks, toggles progress, shows a notice, ends the screen with a result code, and keeps a load
 * flag (setDoLoad, getDoLoad) and a flag for a pending jersey number (setShouldSetJerNum).
 */
package com.dralatro.module.league;

import com.dralatro.listener.OnItemClickResponse;

/**
 * 提供mvp中view功能的抽象接口:选中队员参加联赛
 */
public interface IViewSignUpSelectPlayer {
    public void notifyAllItem(int updateCount);

    public void notifyItem(int item);

    /**
     * leagued item click
     */
    public void setItemClick(OnItemClickResponse listener);

    /**
     * Passes an int result code when the screen finishes.
     */
    public void setResultFinish(int result);

    public void setProgress(boolean isProgress);

    public void setDoLoad(boolean load);

    public boolean getDoLoad();

    public void showNotice(int msg);

    public void setShouldSetJerNum(boolean should);
}
