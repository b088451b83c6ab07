/*
 * Shows one player as an avatar above a single-line name, and turns touches on it into drags,
 * clicks and fly-backs on an IFightingBoard. A touch down on an unseated player puts that player
 * onto the board's shared translater, which then follows the finger. On touch up the board seats
 * the player on the waiting seat or the nearest seat, or flies it back. setBoard, which also
 * fetches the translater, and setPlayer must be called before touches arrive.
 */
package com.dralatro.module.fightboard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class FightPlayerView extends LinearLayout {

    private ImageView avatar;
    private TextView name;
    private BeanFBPlayer player;
    /**
     * downX and downY follow the last event for step-by-step dragging, while dx and dy keep the
     * down point for measuring total travel.
     */
    private float downX, downY;
    private float dx, dy;
    private long downTime;
    boolean isDraging;
    private IFightingBoard fightingBoard;
    private FightSitView tanslaterView;
    /**
     * Tracks attachment to a window, because the board skips flying a player back to a detached
     * item.
     */
    private boolean onAttached;

    public FightPlayerView(Context context) {
        super(context);
        init();
    }

    public void setBoard(IFightingBoard boad) {
        this.fightingBoard = boad;
        this.tanslaterView = boad.getTranslater();
    }

    public void setPlayer(BeanFBPlayer player) {
        this.player = player;
    }

    public FightPlayerView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public FightPlayerView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onAttached = false;
    }

    private void init() {
        avatar = new ImageView(getContext());
        avatar.setLayoutParams(new LinearLayout.LayoutParams(FightSitView.FIGHTING_AVATAR_WIDTH, FightSitView.FIGHTING_AVATAR_WIDTH));
        avatar.setImageResource(R.drawable.bg_touxiang_big);

        name = new TextView(getContext());
        name.setLayoutParams(new LinearLayout.LayoutParams(FightSitView.FIGHTING_AVATAR_WIDTH * 3 / 2, FightSitView.FIGHTING_AVATAR_WIDTH / 2));
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setSingleLine(true);
        name.setTextColor(Color.GRAY);
        name.setTextSize(12);
        name.setGravity(Gravity.CENTER);
        name.setText("");

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(avatar);
        addView(name);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused while no translater is set or the board is animating. A player must
        // be set, because its seat position is read next.
        if (tanslaterView == null) return false;
        if (fightingBoard.isTranslating()) return false;
        int position = player.getSitPosition();
        boolean inSit = position != -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getRawX();
                downY = event.getRawY();
                dx = event.getRawX();
                dy = event.getRawY();
                downTime = System.currentTimeMillis();
                // For a seated player only the down point and time are recorded, to judge a click
                // on touch up; a seated player is not dragged.
                if (inSit) {
                    return true;
                }

                // The translater is placed over this item at normal scale and takes its player,
                // and the item is dimmed to 0.2 while the copy is dragged.
                tanslaterView.bringToFront();
                tanslaterView.setX(getX());
                tanslaterView.setY(getY());
                tanslaterView.setScaleX(1);
                tanslaterView.setScaleY(1);

                tanslaterView.sitPlayer(this);
                tanslaterView.setVisibility(View.VISIBLE);
                tanslaterView.scaleBig();
                setAlpha(0.2f);
                break;
            case MotionEvent.ACTION_MOVE:
                float mx = event.getRawX();
                float my = event.getRawY();
                // Until a drag is confirmed, more than 15 px of horizontal travel hands the
                // gesture to the parent and undoes the pickup. The horizontal check runs first, so
                // a move from (200,500) to (220,530) aborts, while a move to (210,530) confirms a
                // drag.
                if (!isDraging) {
                    if (Math.abs(mx - dx) > 15) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        tanslaterView.setVisibility(GONE);
                        if (inSit) setAlpha(0.2f);
                        else setAlpha(1);
                        return false;
                    }
                }
                if (Math.abs(my - dy) > 15) isDraging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (inSit) break;
                // Moves by the step since the previous event, not by the distance from the down
                // point.
                tanslaterView.setX(tanslaterView.getX() + (mx - downX));
                tanslaterView.setY(tanslaterView.getY() + (my - downY));
                downX = mx;
                downY = my;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDraging = false;
                tanslaterView.setVisibility(GONE);
                if (inSit) setAlpha(0.2f);
                else setAlpha(1);
                break;
            case MotionEvent.ACTION_UP:
                isDraging = false;
                long upTime = System.currentTimeMillis();
                // A click lasts under 300 ms and stays within 15 px of the down point on both
                // axes.
                boolean isClick = upTime - downTime < 300 && Math.abs(event.getRawX() - dx) < 15 && Math.abs(event.getRawY() - dy) < 15;
                // A click on a seated player sends it back from its seat; any other touch up on a
                // seated player does nothing.
                if (inSit) {
                    if (isClick) fightingBoard.translatePlayerBack(position, this);
                    break;
                }
                eventUp(isClick);
                break;
        }
        return true;
    }

    /**
     * 检查自己是否触摸到了站点
     *
     * @param isClick
     */
    public void eventUp(boolean isClick) {
        // A click seats the player on the waiting seat if there is one, and otherwise undoes the
        // pickup. A drag lets the board pick the nearest seat or fly the player back.
        if (isClick) {
            if (fightingBoard.haveSomeSitWaiting()) {
                int position = fightingBoard.getWaitingSitPosition();
                fightingBoard.translatePlayerToSit(position, this);
            } else {
                setAlpha(1);
                tanslaterView.scaleBackAndHide(true);
            }
            return;
        } else {
            fightingBoard.findNearestPointAndTranTo(this);
            return;
        }
    }

    public void setTanslater(FightSitView svgTanslater) {
        this.tanslaterView = svgTanslater;
    }


    public ImageView getAvatar() {
        return avatar;
    }

    public TextView getName() {
        return name;
    }

    public BeanFBPlayer getPlayer() {
        return player;
    }

    public boolean isOnAttached() {
        return onAttached;
    }

    /**
     * Overrides the flag kept by the attach and detach callbacks.
     */
    public void setOnAttached(boolean onAttached) {
        this.onAttached = onAttached;
    }
}
