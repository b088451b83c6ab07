/*
 * Lays out eleven seat views on the board and animates players between seats and an outside list
 * of player views. A formation key or a saved player list sets each seat's end point, and one 500
 * ms animator moves every seat from its start point to its end point. A second, 300 ms animator
 * flies the shared translater view, which carries a player during drags and swaps; each flight's
 * end listener seats the carried player on the target. The waiting-seat index and both animators
 * are shared state, and isTranslating reports when either animator is running. setTranslater must
 * be called before player views read the translater through getTranslater.
 */
package com.dralatro.module.fightboard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.topic.model.db.dao.FbDao;

import java.util.ArrayList;
import java.util.List;

public class FightBoard extends FrameLayout implements IFightingBoard {/**主板视图*/

    /**
     * Seats keyed 0 to 10 and added in that order, so a seat's index in the array equals its key,
     * which askBoardMyPosition relies on.
     */
    SparseArray<FightSitView> childs;
    FightSitView translaterView;
    ValueAnimator mapTranslate, translaterAnima;
    private OnRefreshPlayers onRefreshPlayers;
    /**
     * Key of the seat waiting for a player, or -1 when no seat is waiting.
     */
    int waitingSitPosition = -1;
    /**
     * Background drawable ids indexed by row; every row read from a player or seat must be 0 to 3.
     */
    int[] childBg;

    public FightBoard(Context context) {
        super(context);
        init();
    }

    public FightBoard(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public FightBoard(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        init();
    }

    private void init() {
        childs = new SparseArray<>();
        childBg = new int[4];
        initChilds();
        initChildBg();
        initTranslate();
        translaterAnima = ValueAnimator.ofFloat(0, 1);
    }

    private void initChildBg() {
        childBg[0] = R.drawable.icon_fw_selected;
        childBg[1] = R.drawable.icon_mf_selected;
        childBg[2] = R.drawable.icon_df_selected;
        childBg[3] = R.drawable.icon_gk_selected;
    }

    /**
     * Each frame moves every seat along a straight line from its start point to its end point.
     * When the animation ends, every seat is told it has arrived, hidden seats included.
     */
    private void initTranslate() {
        mapTranslate = ValueAnimator.ofFloat(0, 1);
        mapTranslate.setDuration(500);
        mapTranslate.setInterpolator(new DecelerateInterpolator());
        mapTranslate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                for (int i = 0; i < childs.size(); i++) {
                    FightSitView child = childs.get(i);
                    float currentX = getCurrentX(val, child.getStartX(), child.getEndX());
                    float currentY = getCurrentX(val, child.getStartY(), child.getEndY());
                    child.setX(currentX);
                    child.setY(currentY);
                }
            }
        });
        mapTranslate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (int i = 0; i < childs.size(); i++) {
                    childs.get(i).callWhenArrive();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Seats start hidden and centered, and become visible only when a layout is mapped.
     */
    public void initChilds() {
        int len = 11;
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        for (int i = 0; i < len; i++) {
            FightSitView sitView = new FightSitView(getContext());
            sitView.setBoard(this);
            sitView.setVisibility(INVISIBLE);
            childs.put(i, sitView);
            addView(childs.get(i), param);
        }
    }

    public void setTranslater(FightSitView translater) {
        translaterView = translater;
    }

    /**
     * 布局球阵
     *
     * @param players
     */
    public void mapChilds(List<BeanFBPlayer> players) {
        // A request that arrives while the board animation is running is dropped, not queued.
        if(!mapTranslate.isRunning()) {
            mapChildsByDatas(players);
            mapTranslate.start();
        }
    }

    /**
     * 布局球阵
     *
     * @param rowsconfig
     */
    public void mapChilds(String rowsconfig) {
        if(!mapTranslate.isRunning()) {
            mapChildsByKey(rowsconfig);
            mapTranslate.start();
        }
    }

    /**
     * Seat i takes players.get(i), and its end point is the player's x and y fraction times the
     * board size, so 0.25 on a 1000 px wide board gives 250. Seats past the end of the list are
     * hidden, and players beyond the eleventh are ignored. Start points are not reset here, so
     * each seat starts from the start point the last mapping gave it.
     */
    private void mapChildsByDatas( List<BeanFBPlayer> players ) {
        int len = players.size();
        for (int i = 0; i < childs.size(); i++) {
            FightSitView childView = childs.get(i);
            if (i < len) {
                BeanFBPlayer player = players.get(i);

                /**先让所有的View都跑动起来*/
                childView.setVisibility(View.VISIBLE);
                childView.setEndPoint((int) (player.getX() * getWidth()), (int) (player.getY() * getHeight()));

                int row = player.getRow();
                childView.setRow(row);

                // A sitPosition of -1 marks an empty seat, which shows its row background; any
                // other value refills the seat with that player.
                if (player.getSitPosition() == -1) {
                    childView.setImageResource(childBg[row]);
                } else {
                    childView.reSitPlayer(player);
                }
            } else {
                childView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 布局球阵
     *
     * @param key rowsConfig
     */
    private void mapChildsByKey(String key) {
        // Clears the waiting seat first, which also scales it back, because every seat is about to
        // move.
        setWaitingSitPosition(-1);
        // Three dash-separated counts give rows 2, 1 and 0 from left to right, and row 3 always
        // gets one seat. For "4-4-2", offset0 = 2, offset1 = 6, offset2 = 10 and offset3 = 11, so
        // seats 0-1 go to row 0, 2-5 to row 1, 6-9 to row 2 and 10 to row 3. A key with fewer than
        // three parts, or with a non-numeric part, throws.
        String parts[] = key.split("-");

        int offset0 = Integer.parseInt(parts[2]);
        int offset1 = Integer.parseInt(parts[1]) + offset0;
        int offset2 = Integer.parseInt(parts[0]) + offset1;
        int offset3 = 1 + offset2;

        /**遍历所有的视图 查看哪些需要布局哪些需要隐藏*/
        for (int i = 0; i < childs.size(); i++) {
            FightSitView childView = childs.get(i);
            // Remapping empties every seat: the seated player is removed, the seat's drawable is
            // restored and the player is marked unseated with -1.
            BeanFBPlayer player = childView.removePlayer();
            if (player != null) {
                childView.resumeDrawable();
                player.setSitPosition(-1);
            }

            // Seats are made visible first because mapChildLocation picks its branch from
            // visibility; seats past offset3 are hidden again below.
            childs.get(i).setVisibility(View.VISIBLE);

            if (i < offset0) {
                /**前锋*/
                int row = 0;
                mapChildLocation(row, i, ROW_COUNT, offset0, childs.get(i));
            } else if (i < offset1) {
                /**中场*/
                int row = 1;
                mapChildLocation(row, i - offset0, ROW_COUNT, offset1 - offset0, childs.get(i));
            } else if (i < offset2) {
                /**后卫*/
                int row = 2;
                mapChildLocation(row, i - offset1, ROW_COUNT, offset2 - offset1, childs.get(i));
            } else if (i < offset3) {
                /**门将*/
                int row = 3;
                mapChildLocation(row, i - offset2, ROW_COUNT, offset3 - offset2, childs.get(i));
            } else {
                childs.get(i).setVisibility(INVISIBLE);
                // A hidden seat gets zero counts, but the hidden branch does not divide by them
                // and only aims the seat at the board center.
                mapChildLocation(0, 0, 0, 0, childs.get(i));
            }
        }
    }

    private static final int ROW_COUNT = 4;

    /**
     * The end point is the center of the seat's cell, and the start point is where the seat stands
     * now, so the next board animation starts from its current spot. A cell is width / offsetRow
     * wide and height / ROW_COUNT tall. On a 1000x800 board, seat offset 1 of four in row 1, 100
     * px wide with an 80 px avatar, gets endX = 250 + 75 = 325 and endY = 200 + 60 = 260.
     */
    private void mapChildLocation(int row, int offset, int rows, int offsetRow, FightSitView childView) {
        int areaWith, areaHeight;
        if (childView.getVisibility() == View.VISIBLE) {
            if (childView.getScaleX() != 1) {
                childView.setScaleX(1);
                childView.setScaleY(1);
            }
            /**设置球员区域的背景*/
            childView.setImageResource(childBg[row]);
            childView.setRow(row);

            areaWith = getWidth() / offsetRow;
            areaHeight = getHeight() / rows;

            /**向终点坐标轴开始移动*/
            int endX = (int) (offset * areaWith + (areaWith - childView.getWidth()) / 2);
            // The avatar height, not the height of the whole seat view, is what gets centered in
            // the row band.
            int endY = (int) (row * areaHeight + (areaHeight - childView.getAvatarHeight()) / 2);
            childView.setEndPoint(endX, endY);
        } else {
            childView.setEndPoint(
                    (getWidth() - childView.getWidth()) / 2,
                    (getHeight() - childView.getAvatarHeight()) / 2);
        }
        childView.setStartPoint((int) childView.getX(), (int) childView.getY());

    }

    public SparseArray<FightSitView> getChilds() {
        return childs;
    }

    @Override
    public boolean haveSomeSitWaiting() {
        return waitingSitPosition != -1;
    }

    @Override
    public int getWaitingSitPosition() {
        return waitingSitPosition;
    }

    /**
     * Scales back the previously waiting seat when waiting is cleared or moved to another seat.
     * Choosing the same seat again leaves its scale alone. Always returns 0.
     */
    @Override
    public int setWaitingSitPosition(int position) {
        if (position == -1) {
            //取消站位等待
            if (haveSomeSitWaiting())
                childs.get(getWaitingSitPosition()).scaleBack();
        } else {
            if (haveSomeSitWaiting() && getWaitingSitPosition() != position) {
                childs.get(getWaitingSitPosition()).scaleBack();
            }
        }

        waitingSitPosition = position;
        return 0;
    }

    /**
     * Clears the waiting index only when the asking seat is the waiting one, and does not scale it
     * back. Always returns -1.
     */
    @Override
    public int cancleMySitWaiting(FightSitView myView) {
        if (askBoardMyPosition(myView) == getWaitingSitPosition()) {
            //取消站位等待
            waitingSitPosition = -1;
        }
        return -1;
    }

    /**
     * indexOfValue compares by reference and returns an index, which equals the key here; it
     * returns -1 when the view is not a seat.
     */
    @Override
    public int askBoardMyPosition(FightSitView myView) {
        return childs.indexOfValue(myView);
    }

    /**
     * The target's player and drawable are captured before the flight, and the source seat is
     * emptied at once while its player rides the translater from source to target. On end, the
     * carried player is seated on the target, and any captured player goes back to the source
     * seat, which makes this a swap. Equal positions return early.
     */
    @Override
    public void translatePlayerSitToSit(final int fromPosition, final int toPosition) {
        if (fromPosition == toPosition) return;
        final FightSitView fromView = childs.get(fromPosition);
        final FightSitView toView = childs.get(toPosition);

        final BeanFBPlayer toPlayer = toView.getPlayer();
        final Drawable toDrawable = toView.getAvatarDrawable();
        translaterView.sitPlayer(fromView.removePlayer(), fromView.resumeDrawable());
        translate(fromView.getScaleX(), toView.getScaleX(), fromView.getX(), fromView.getY(),
                toView.getX(), toView.getY(),
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toView.sitPlayer(translaterView.getPlayer(), translaterView.getAvatarDrawable());
                        toView.scaleBack();
                        if (toPlayer != null)
                            fromView.sitPlayer(toPlayer, toDrawable);
                        translaterView.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    /**
     * Does nothing when the list item is detached, which leaves the seat filled. Otherwise the
     * seat is emptied, the translater flies to the item, and the item's alpha returns to 1 on
     * arrival.
     */
    @Override
    public void translatePlayerBack(int position, final FightPlayerView toView) {
        if(!toView.isOnAttached()) return;
        final FightSitView fromView = childs.get(position);
        translaterView.sitPlayer(fromView.removePlayer(), fromView.resumeDrawable());
        translate(fromView.getScaleX(), toView.getScaleX(), fromView.getX(), fromView.getY(),
                toView.getX(), toView.getY(),
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toView.setAlpha(1);
                        translaterView.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }


    /**
     * The animator is reused, so earlier listeners are removed first and only the latest caller's
     * end listener runs. The translater is shown here, and each caller's end listener hides it
     * again with GONE.
     */
    private void translate(final float fromScale, final float toScale,
                           final float fromX, final float fromY,
                           final float toX, final float toY, final Animator.AnimatorListener listener) {
        translaterView.setVisibility(View.VISIBLE);
        translaterAnima.removeAllListeners();
        translaterAnima.removeAllUpdateListeners();
        translaterAnima.setDuration(300);
        translaterAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                float currentX = getCurrentX(val, fromX, toX);
                float currentY = getCurrentX(val, fromY, toY);
                float currentS = getCurrentX(val, fromScale, toScale);
                translaterView.setX(currentX);
                translaterView.setY(currentY);
                translaterView.setScaleX(currentS);
                translaterView.setScaleY(currentS);
            }
        });
        translaterAnima.addListener(listener);
        translaterAnima.start();
    }

    /**
     * Puts the seat's row background back and returns that row.
     */
    @Override
    public int resumeChildDrawable(FightSitView myView) {
        int row = myView.getRow();
        myView.setImageResource(childBg[row]);
        return row;
    }

    @Override
    public FightSitView getTranslater() {
        return translaterView;
    }

    /**
     * The list item's player and avatar drawable move onto the translater, and the item is dimmed
     * to half opacity. The flight starts from wherever the translater is now, for example under
     * the finger after a drag.
     */
    @Override
    public void translatePlayerToSit(int position, final FightPlayerView fromView) {
        final FightSitView toView = childs.get(position);

        translaterView.sitPlayer(fromView.getPlayer(), fromView.getAvatar().getDrawable());
        fromView.setAlpha(0.5f);

        translate(translaterView.getScaleX(), toView.getScaleX(), translaterView.getX(), translaterView.getY(),
                toView.getX(), toView.getY(),
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toView.sitPlayer(translaterView.getPlayer(), translaterView.getAvatarDrawable());
                        toView.scaleBack();
                        translaterView.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    /**
     * Scores each visible seat, and last the dragged item itself, by the squared distance between
     * its top-left corner and the translater's. With the translater at (100,100), a seat at
     * (130,140) scores 900 + 1600 = 2500 and the item at (100,300) scores 40000, so the seat wins.
     * On a tie the earlier candidate stays.
     */
    @Override
    public void findNearestPointAndTranTo(final FightPlayerView targetView) {
        View nearest = null;
        long minFinger = -1;
        for (int i = 0; i < childs.size() + 1; i++) {
            View child = i == childs.size() ? targetView : childs.get(i);
            if (child.getVisibility() == View.VISIBLE) {
                int x = (int) (child.getX() - translaterView.getX());
                int y = (int) (child.getY() - translaterView.getY());
                long finger = (long) (Math.pow(x, 2) + Math.pow(y, 2));
                if (minFinger == -1 || minFinger > finger) {
                    minFinger = finger;
                    nearest = child;
                }
            }
        }

        // If nothing is visible, nearest stays null and the translater flies back to the item.
        if (nearest instanceof FightSitView) {
            int pos = askBoardMyPosition((FightSitView) nearest);
            translatePlayerToSit(pos, targetView);
        } else {
            translate(translaterView.getScaleX(), targetView.getScaleY(), translaterView.getX(), translaterView.getY(),
                    targetView.getX(), targetView.getY(),
                    new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            targetView.setAlpha(1);
                            translaterView.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
    }

    /**
     * Player views ignore touches while either animator is running.
     */
    @Override
    public boolean isTranslating() {
        return translaterAnima.isRunning() || mapTranslate.isRunning();
    }

    public void setOnRefreshPlayers(OnRefreshPlayers onRefreshPlayers) {
        this.onRefreshPlayers = onRefreshPlayers;
    }

    public interface OnRefreshPlayers {
        void refresh(int count);
    }

    /**
     * Saves the board, then one record for each visible seat; hidden seats are skipped. Positions
     * are stored as fractions of the board size, the inverse of mapChildsByDatas, so x 250 on a
     * 1000 px board becomes 0.25. An empty seat gets a new record with sitPosition -1, which makes
     * a later mapChildsByDatas show its row background. The id returned by the DAO is narrowed to
     * int.
     */
    public void saveBoard(FbDao dao, String rowsConfig, String desc) {
        int boardId = (int) dao.addBoard(rowsConfig, desc);
        List<BeanFBPlayer> players = new ArrayList<>();
        for (int i = 0; i < childs.size(); i++) {
            FightSitView childView = childs.get(i);
            BeanFBPlayer child = childView.getPlayer();
            if (childView.getVisibility() == View.VISIBLE) {
                if (child == null) {
                    Log.e("为空", "--");
                    child = new BeanFBPlayer();
                    child.setBoardId(boardId);
                    child.setSitPosition(-1);
                    child.setRow(childView.getRow());
                    child.setX(childView.getX() / getWidth());
                    child.setY(childView.getY() / getHeight());
                    players.add(child);
                } else {
                    child.setBoardId(boardId);
                    child.setRow(childView.getRow());
                    child.setX(childView.getX() / getWidth());
                    child.setY(childView.getY() / getHeight());
                    players.add(child);
                }
            }
        }
        dao.addPlayers(players);
    }

    @Override
    public FightSitView getChildSit(int position) {
        return childs.get(position);
    }

    @Override
    public void findIfPlayerViewVisible(int position) {

    }

    /**
     * Linear blend used for x, y and scale alike: val 0 gives fm, val 1 gives to, and 0.5 between
     * 100 and 300 gives 200.
     */
    public float getCurrentX(float val, float fm, float to) {
        return fm + (to - fm) * val;
    }
}
