package com.dralatro.module.league;

import com.dralatro.listener.OnItemClickResponse;

/**
 * 提供mvp中view功能的抽象接口:选择一个球队参加联赛
 */
public interface IViewSignUpSelectTeam {
    /**
     * 更新整个adapter
     */
    public void notifyAllItem(int updateCount);

    /**
     * 更新adapter中指定的一条
     */
    public void notifyItem(int item);

    /**
     * 联赛选项被点击事件
     */
    public void setItemClick(OnItemClickResponse listener);

    /**
     * 转到选择队员参加联赛界面
     */
    public void toSelectPlayer(int tag);

}
