package com.dralatro.module.fightboard;

/**
 * The board side of the seats: it reports each seat's position, tracks the waiting seat, and runs
 * player moves between seats.
 */
public interface IFightingBoard {


    /*****  Translate relative section  ******/

    void findNearestPointAndTranTo(FightPlayerView view);

    void translatePlayerToSit(int selectCount, FightPlayerView fcPlayerView);

    /**
     * Translation between two seats
     *
     * @param startPosition
     * @param waitPosition
     */
    void translatePlayerSitToSit(int startPosition, int waitPosition);

    void translatePlayerBack(int selectCount, FightPlayerView fcPlayerView);

    /***** End tranlate relative section ********/

    // 取消指定位置的waiting导致的选中状态
    int cancleMySitWaiting(FightSitView sitView);

    // 选择一个空位置 等待交换 设置选择值
    int setWaitingSitPosition(int position);

    // 恢复指定view的图像
    int resumeChildDrawable(FightSitView sitView);

    int askBoardMyPosition(FightSitView sitView);

    boolean haveSomeSitWaiting();

    void findIfPlayerViewVisible(int position);

    int getWaitingSitPosition();

    // 等待被选择的空位置的View
    FightSitView getChildSit(int position);

    FightSitView getTranslater();

    /**
     * While this is true, seats ignore touch input.
     */
    boolean isTranslating();
}
