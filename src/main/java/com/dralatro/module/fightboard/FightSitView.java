/*
 * A seat on a fight board: a vertical LinearLayout with a square avatar above a one-line name
 * label, holding at most one BeanFBPlayer. A press grows the seat to 1.3x and lets the finger drag
 * it. On release, a short quick tap either marks this seat as waiting on the board or, if another
 * seat is already waiting, asks the board to move a player between the two seats; a drag just
 * shrinks it back. The board passed to setBoard must be set before any touch or seating call,
 * since these call into it. startPoint and endPoint hold the seat's resting and target coordinates
 * between moves.
 */
package com.dralatro.module.fightboard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.utils.DensityUtil;

public class FightSitView extends LinearLayout {

    /**
     * Board this seat reports to, for its own position index, the shared waiting-seat state and
     * seat-to-seat moves.
     */
    private IFightingBoard fightingBoard;

    /**
     * One animator serves both directions: start() runs scale 1.0 up to maxScale, and reverse()
     * runs it back down to 1.0.
     */
    private ValueAnimator scale;
    private final float maxScale = MAX_SCALE_FIGHTING;

    private ImageView avatar;
    private TextView name;

    /**
     * Last raw screen coordinates of the finger, rewritten on every move so each move applies only
     * the delta since the previous event; downTime is the press time used for tap detection.
     */
    private float downX, downY;
    private long downTime;

    /**
     * Static but rewritten to 45dp in pixels by every seat's init; it sizes the avatar, the label
     * and the loaded round image.
     */
    public static int FIGHTING_AVATAR_WIDTH;
    public static final float MAX_SCALE_FIGHTING = 1.3f;

    private BeanFBPlayer player;

    /**
     * startPoint is the resting position that a tap is measured against; if unset, the getter
     * captures the current X/Y.
     */
    private Point startPoint;
    private Point endPoint;

    public FightSitView(Context context) {
        super(context);
        init();
    }

    public FightSitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FightSitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setBoard(IFightingBoard board) {
        this.fightingBoard = board;
    }

    private void init() {
        FIGHTING_AVATAR_WIDTH = DensityUtil.dip2px(45f);

        avatar = new ImageView(getContext());
        avatar.setLayoutParams(new LayoutParams(FIGHTING_AVATAR_WIDTH, FIGHTING_AVATAR_WIDTH));

        name = new TextView(getContext());
        // The label is 1.5 avatar widths wide and half an avatar tall, using integer division; for
        // example, a 90px avatar gives a 135 by 45px label.
        name.setLayoutParams(new LayoutParams(FIGHTING_AVATAR_WIDTH * 3 / 2, FIGHTING_AVATAR_WIDTH / 2));
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setSingleLine(true);
        name.setTextColor(Color.GRAY);
        name.setTextSize(12);
        name.setGravity(Gravity.CENTER);
        name.setText("");

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(avatar);
        addView(name);

        scaleItem();
    }


    /**
     * Set by scaleBackAndHide and used once, when the next shrink animation finishes.
     */
    private boolean hideAfterAnimator = false;

    private void scaleItem() {
        scale = ValueAnimator.ofFloat(1.0f, maxScale);
        scale.setDuration(150);
        scale.setInterpolator(new AccelerateInterpolator());
        scale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setScaleX(value);
                setScaleY(value);
            }
        });
        scale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener fires after both grow and shrink; only a finished reverse
                // leaves the scale at exactly 1.0, so hiding happens only after a shrink.
                if (getScaleX() == 1.0f) {
                    if (hideAfterAnimator) {
                        setVisibility(GONE);

                        hideAfterAnimator = false;
                    }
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the board is animating a move, the event is not consumed, so no drag or selection
        // can start meanwhile.
        if (fightingBoard.isTranslating())
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scaleBig();
                // Raised above sibling seats so the dragged seat draws on top.
                bringToFront();
                downTime = System.currentTimeMillis();
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX, moveY;
                moveX = event.getRawX();
                moveY = event.getRawY();
                // Raw coordinates are used because the view itself moves, which would shift
                // view-relative event coordinates under the finger.
                setX(getX() + (moveX - downX));
                setY(getY() + (moveY - downY));
                downX = moveX;
                downY = moveY;
                break;
            case MotionEvent.ACTION_UP:
                // 短距离点击 认为点击了
                boolean isClick = false;
                // A tap is a press under 250ms whose view stayed within 15px of the start point on
                // both axes; for example, a start X of 100 and a release after 120ms at X 108 is a
                // tap, while a release at X 120 is a drag.
                if ((System.currentTimeMillis() - downTime < 250)
                        && Math.abs(getX() - getStartX()) < 15
                        && Math.abs(getY() - getStartY()) < 15) {
                    isClick = true;
                }

                if (isClick) {
                    // Another seat, or this one, is already enlarged and waiting for a partner.
                    if (fightingBoard.haveSomeSitWaiting()) {

                        int waitPosition = fightingBoard.getWaitingSitPosition();
                        FightSitView waittingSit = fightingBoard.getChildSit(waitPosition);
                        int myPosition = fightingBoard.askBoardMyPosition(FightSitView.this);

                        // Tapping the waiting seat itself deselects it, because scaleBack also
                        // cancels the board's waiting state.
                        if (waitPosition == myPosition) {
                            // 同一位置
                            scaleBack();

                        } else if (player != null && waittingSit.getPlayer() == null) {
                            // 自己不是空 选择的位置空
                            scaleBack();
                            Log.e("replace_player", "my:" + myPosition + " -wait:" + waitPosition);
                            // This seat is occupied and the waiting seat is empty, so this seat's
                            // player is moved into it.
                            fightingBoard.translatePlayerSitToSit(myPosition, waitPosition);

                        } else if (player == null && waittingSit.getPlayer() != null) {
                            // 自己是空 选择的位置不空
                            waittingSit.scaleBack(); // 选择的位置还原
                            scaleBack();

                            // The direction is reversed here: the waiting seat's player comes to
                            // this seat. The waiting seat is shrunk explicitly because it is a
                            // different view.
                            fightingBoard.translatePlayerSitToSit(waitPosition, myPosition);

                        } else if (player != null && waittingSit.getPlayer() != null) {
                            // 自己和选择的位置都不空
                            scaleBack();

                            // Both seats are occupied; the board is asked to move from this seat
                            // to the waiting one.
                            fightingBoard.translatePlayerSitToSit(myPosition, waitPosition);

                        } else {
                            // Both seats are empty, so this seat replaces the earlier one as the
                            // waiting seat.
                            fightingBoard.setWaitingSitPosition(fightingBoard.askBoardMyPosition(FightSitView.this));

                        }
                    } else {
                        int myPosition = fightingBoard.askBoardMyPosition(this);
                        // No seat is waiting: this seat stays enlarged and becomes the waiting
                        // seat.
                        fightingBoard.setWaitingSitPosition(myPosition);
                    }
                } else {
                    // 拖动引起的放大 执行结束后缩小
                    scaleBack();
                }

                // The drop position becomes the new start point, so the next tap test measures
                // from where the seat now rests.
                setStartPoint((int) getX(), (int) getY());
                break;
        }

        // Returning true keeps MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public void scaleBig() {
        // canScale blocks a restart while the animator is running or the seat is already enlarged.
        if (canScale())
            scale.start();
    }

    public void scaleBack() {
        // At normal size it returns early, so the waiting state is left untouched and no reverse
        // runs.
        if (getScaleX() == 1.0f) {
            return;
        }
        fightingBoard.cancleMySitWaiting(FightSitView.this);
        scale.reverse();
    }

    public void scaleBackAndHide(boolean hide) {
        // The hide flag is set only when a shrink will actually run; otherwise scaleBack returns
        // early and the flag would wait for some later shrink.
        this.hideAfterAnimator = hide && getScaleX() != 1.0f;
        scaleBack();
    }

    private boolean canScale() {
        return !scale.isRunning() && getScaleX() == 1.0f;
    }

    public void setEndPoint(int x, int y) {
        if (endPoint == null) {
            endPoint = new Point(x, y);
        }
        // The point is updated in place, so a caller holding the Point from getEndPoint sees the
        // new target.
        endPoint.set(x, y);
    }

    /**
     * After a move, the target becomes the new resting start point; an end point never set counts
     * as (0,0).
     */
    public void callWhenArrive() {
        if (endPoint == null) {
            endPoint = new Point();
        }
        startPoint.set(endPoint.x, endPoint.y);
    }

    public Point getStartPoint() {
        if (startPoint == null) {
            startPoint = new Point((int) getX(), (int) getY());
        }
        return startPoint;
    }

    public int getStartX() {
        return getStartPoint().x;
    }

    public int getStartY() {
        return getStartPoint().y;
    }

    public Point getEndPoint() {
        if (endPoint == null) {
            endPoint = new Point((int) getX(), (int) getY());
        }
        return endPoint;
    }

    public int getEndX() {
        return getEndPoint().x;
    }

    public int getEndY() {
        return getEndPoint().y;
    }

    public void setStartPoint(int x, int y) {
        if (startPoint == null) {
            startPoint = new Point(x, y);
        } else startPoint.set(x, y);
    }

    public void setImageDrawable(Drawable d) {
        avatar.setImageDrawable(d);
    }

    public Drawable getAvatarDrawable() {
        return avatar.getDrawable();
    }

    public void setImageResource(int resId) {
        avatar.setImageResource(resId);
    }

    public ImageView getAvatar() {
        return avatar;
    }

    public void setName(String text) {
        name.setText(text);
    }


    public int getAvatarWidth() {
        return avatar.getWidth();
    }

    public int getAvatarHeight() {
        return avatar.getHeight();
    }

    public BeanFBPlayer getPlayer() {
        return player;
    }

    /**
     * The avatar image is left as it is; only the player link, its seat index (set to -1) and the
     * name are cleared. Returns the removed player, or null if the seat was empty.
     */
    public BeanFBPlayer removePlayer() {
        if (player == null)
            return null;
        BeanFBPlayer old = player;
        player.setSitPosition(-1);
        player = null;
        name.setText("");
        Log.i("removeplayer", "isempty:" + (old == null));
        return old;
    }

    /**
     * Returns the avatar drawable captured before the board resets this seat's image.
     */
    public Drawable resumeDrawable() {
        Drawable copy = avatar.getDrawable();
        fightingBoard.resumeChildDrawable(FightSitView.this);
        return copy;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    private int row;

    /**
     * Stamps the player with this seat's board index, shows the name and loads the round avatar
     * with defaultDrawable as placeholder. The previous occupant is returned with its seat index
     * unchanged.
     */
    public BeanFBPlayer sitPlayer(BeanFBPlayer player, Drawable defaultDrawable) {
        BeanFBPlayer old = this.player;
        this.player = player;
        this.player.setSitPosition(fightingBoard.askBoardMyPosition(this));
        name.setText(this.player.getUserName());
        PicassoUtils.initRoundIconSize(getContext(), this.player.getUserImage(), avatar, defaultDrawable, FIGHTING_AVATAR_WIDTH, FIGHTING_AVATAR_WIDTH);
        return old;
    }

    /**
     * Copies the player from a FightPlayerView or another FightSitView, using the source view's
     * current avatar as placeholder; any other view leaves the player unchanged. The source view
     * is not cleared.
     */
    public BeanFBPlayer sitPlayer(View v) {
        BeanFBPlayer old = player;
        if (v instanceof FightPlayerView) {
            FightPlayerView fpv = (FightPlayerView) v;
            player = fpv.getPlayer();
            Log.e("player_is_empty", "empty" + (player == null));

            player.setSitPosition(fightingBoard.askBoardMyPosition(this));
            name.setText(player.getUserName());
            PicassoUtils.initRoundIconSize(getContext(), player.getUserImage(), avatar, fpv.getAvatar().getDrawable(), FIGHTING_AVATAR_WIDTH, FIGHTING_AVATAR_WIDTH);

        } else if (v instanceof FightSitView) {
            FightSitView fsv = (FightSitView) v;
            player = fsv.getPlayer();
            player.setSitPosition(fightingBoard.askBoardMyPosition(this));
            name.setText(player.getUserName());
            PicassoUtils.initRoundIconSize(getContext(), player.getUserImage(), avatar, fsv.getAvatarDrawable(), FIGHTING_AVATAR_WIDTH, FIGHTING_AVATAR_WIDTH);
        }
        return old;
    }

    /**
     * Unlike sitPlayer, this does not update the player's seat index, and it uses the
     * bg_touxiang_big drawable as placeholder.
     */
    public void reSitPlayer(BeanFBPlayer player) {
        this.player = player;
        PicassoUtils.initRoundIconSize(getContext(), this.player.getUserImage(), avatar, getResources().getDrawable(R.drawable.bg_touxiang_big), FIGHTING_AVATAR_WIDTH, FIGHTING_AVATAR_WIDTH);
        name.setText(this.player.getUserName());
    }
}
