/*
 * A football formation board that draws player places as icons on a pitch and lets the user
 * select, fill and drag them. A lineup string or a PlayerItem list becomes the place list; each
 * assignment restarts an animation that spreads the places out from the centre over successive
 * onDraw calls. Touches are handled by hand: ACTION_DOWN records the hit place, ACTION_MOVE drags
 * it only while it is selected, and ACTION_UP posts a click whose onClick toggles that selection.
 * setPlayer then fills, replaces or clears the selected place with a user, and setPlayerIcon
 * supplies rounded avatars keyed by user id. initData must run first so base icons exist, and
 * setNoScrollView must be called before any touch.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.dralatro.module.lineup.bean.PlayerItem;
import com.dralatro.module.schedule.match.view.LineUpActivity;

import java.util.ArrayList;
import java.util.List;

public class FormationView extends View implements View.OnClickListener,
        View.OnLongClickListener {
    private Context mContext;
    /**
     * Base icons keyed by a place's exact state: 9 to 12 are unselected (8 plus a position code 1
     * to 4) and 17 to 20 selected (16 plus the code); any other state draws no base icon.
     */
    private SparseArray<Bitmap> iconEmpty = new SparseArray<Bitmap>();
    /**
     * Rounded avatars keyed by user id, filled by setPlayerIcon; a place whose player has no entry
     * here draws only its base icon and name.
     */
    private SparseArray<Bitmap> iconPlayer = new SparseArray<Bitmap>();
    private List<PlayerItem> playerPlaces;
    private Paint mPaint;
    private FormationView.PerformClick mPerformClick;
    private FormationView.UnsetPressedState mUnsetPressedState;
    private boolean pressed;
    /**
     * Place hit by the last ACTION_DOWN, or null when it missed every place; onClick, setPlayer
     * and dragging all act on it.
     */
    private PlayerItem touchPlace = null;
    private DecelerateInterpolator interpolator = new DecelerateInterpolator();
    private boolean isAnim;
    /**
     * Animation progress from 0 to 1, raised by 0.03 per onDraw while isAnim is set.
     */
    private float animCount = 0F;
    private float density;
    private CanNoScrollView noScrollView;

    public FormationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public FormationView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        density = outMetrics.density;

        mPaint = new Paint();
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    /**
     * getIcon returns null until this runs, so places draw no base icon before it; each call
     * decodes all eight bitmaps again.
     */
    public void initData() {
        iconEmpty.put(9, BitmapFactory.decodeResource(getResources(),R.drawable.icon_fw));
        iconEmpty.put(10, BitmapFactory.decodeResource(getResources(),R.drawable.icon_mf));
        iconEmpty.put(11, BitmapFactory.decodeResource(getResources(),R.drawable.icon_df));
        iconEmpty.put(12, BitmapFactory.decodeResource(getResources(),R.drawable.icon_gk));
        iconEmpty.put(17, BitmapFactory.decodeResource(getResources(),R.drawable.icon_fw_selected));
        iconEmpty.put(18, BitmapFactory.decodeResource(getResources(),R.drawable.icon_mf_selected));
        iconEmpty.put(19, BitmapFactory.decodeResource(getResources(),R.drawable.icon_df_selected));
        iconEmpty.put(20, BitmapFactory.decodeResource(getResources(),R.drawable.icon_gk_selected));
    }

    public void setLineUp(String lineUp) {
        playerPlaces = new ArrayList<PlayerItem>();
        String[] temps = lineUp.split("-");
        // Four parts place rows at heights 0.625, 0.4375, 0.3125 and 0.1875; three parts use
        // 0.625, 0.375 and 0.1875. Fewer than three parts throw ArrayIndexOutOfBoundsException and
        // non-numeric parts NumberFormatException.
        if (temps.length == 4) {
            int temp = Integer.parseInt(temps[0]);
            float percent = 1.0f / temp;
            for (int i = 0; i < temp; i++) {
                // Spreads n places evenly as x = (2i + 1) / (2n): for n = 4 that is 0.125, 0.375,
                // 0.625, 0.875, for n = 2 it is 0.25 and 0.75. A count of 0 adds no place.
                PlayerItem place = new PlayerItem(percent * (i * 2 + 1) / 2,
                        0.625f, 11);
                playerPlaces.add(place);
            }
            temp = Integer.parseInt(temps[1]);
            percent = 1.0f / temp;
            for (int i = 0; i < temp; i++) {
                PlayerItem place = new PlayerItem(percent * (i * 2 + 1) / 2,
                        0.4375f, 10);
                playerPlaces.add(place);
            }
            temp = Integer.parseInt(temps[2]);
            percent = 1.0f / temp;
            for (int i = 0; i < temp; i++) {
                PlayerItem place = new PlayerItem(percent * (i * 2 + 1) / 2,
                        0.3125f, 10);
                playerPlaces.add(place);
            }
            temp = Integer.parseInt(temps[3]);
            percent = 1.0f / temp;
            for (int i = 0; i < temp; i++) {
                PlayerItem place = new PlayerItem(percent * (i * 2 + 1) / 2,
                        0.1875f, 9);
                playerPlaces.add(place);
            }
            // The keeper is appended last, centred at 0.8125 height.
            PlayerItem place = new PlayerItem(0.5f, 0.8125f, 12);
            playerPlaces.add(place);
        } else {
            int temp = Integer.parseInt(temps[0]);
            float percent = 1.0f / temp;
            for (int i = 0; i < temp; i++) {
                PlayerItem place = new PlayerItem(percent * (i * 2 + 1) / 2,
                        0.625f, 11);
                playerPlaces.add(place);
            }
            temp = Integer.parseInt(temps[1]);
            percent = 1.0f / temp;
            for (int i = 0; i < temp; i++) {
                PlayerItem place = new PlayerItem(percent * (i * 2 + 1) / 2,
                        0.375f, 10);
                playerPlaces.add(place);
            }
            temp = Integer.parseInt(temps[2]);
            percent = 1.0f / temp;
            for (int i = 0; i < temp; i++) {
                PlayerItem place = new PlayerItem(percent * (i * 2 + 1) / 2,
                        0.1875f, 9);
                playerPlaces.add(place);
            }
            PlayerItem place = new PlayerItem(0.5f, 0.8125f, 12);
            playerPlaces.add(place);
        }
        // Restarts the spread-from-centre animation on the next draw.
        isAnim = true;
        invalidate();
    }

    public void setLineUp(List<PlayerItem> values) {
        // The caller's list becomes the model itself, so setPlayer and dragging change entries of
        // that same list.
        playerPlaces = values;
        isAnim = true;
        invalidate();
    }

    public void setNoScrollView(CanNoScrollView noScrollView) {
        this.noScrollView = noScrollView;
    }

    /**
     * @return 1表示替补，2表示删除，3表示替换,4表示不是空位置
     */

    public LineUpActivity.SetState setPlayer(ModelUsers users) {
        // Defaults to 4 and stays 4 unless a place is touched and selected; the place is redrawn
        // whenever one is touched.
        LineUpActivity.SetState mSet = new LineUpActivity.SetState();
        mSet.state = 4;
        if (touchPlace != null) {
            // (4 | 2 | 1) << 3 is 56, masking bits 3 to 5; 16 there means selected, 8 unselected.
            int type = touchPlace.getState() & ((4 | 2 | 1) << 3);
            if (type == 16) {
                // First removes this user from every other place, so one user holds at most one
                // place.
                for (PlayerItem place : playerPlaces) {
                    if (place.equals(touchPlace))
                        continue;
                    if (place.getUserId() == users.getUsersId()) {
                        place.setHasPlayer(false);
                        place.setUserId(0);
                        place.setUserName("");
                        place.setUserImage("");
                    }
                }
                if (users != null) {
                    // The same user on the selected place clears it (2); otherwise the user fills
                    // it, giving 3 with the replaced id or 1 for an empty place.
                    if (touchPlace.isHasPlayer()
                            && touchPlace.getUserId() == users.getUsersId()) {
                        mSet.state = 2;
                        touchPlace.setHasPlayer(false);
                        touchPlace.setUserId(0);
                        touchPlace.setUserName("");
                        touchPlace.setUserImage("");
                    } else {
                        if (touchPlace.isHasPlayer()){
                            mSet.state = 3;
                            mSet.oldUserId = touchPlace.getUserId();
                        }                          
                        else
                            mSet.state = 1;
                        touchPlace.setHasPlayer(true);
                        touchPlace.setUserId(users.getUsersId());
                        touchPlace.setUserName(users.getUserName());
                        touchPlace.setUserImage(users.getUserImage());
                    }
                    // A handled pick always leaves the place unselected.
                    touchPlace.clearState();
                    touchPlace.addState(8);
                }
            }
            invalidate();
        }
        return mSet;
    }

    public List<PlayerItem> getPlayerPlaces() {
        return playerPlaces;
    }

    public void setPlayerIcon(int userId, Bitmap bitmap) {
        // A null bitmap is skipped but still triggers a redraw.
        if (bitmap != null)
            iconPlayer.put(userId, getRoundedCornerBitmap(bitmap));
        invalidate();
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // Radius is half the width, so a 100x100 bitmap becomes a circle of radius 50, while a
        // wider bitmap gets pill-shaped ends.
        final float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the rounded shape was painted, leaving the rest
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (playerPlaces == null || playerPlaces.size() == 0)
            return;
        for (PlayerItem place : playerPlaces) {
            // While isAnim is set, the animated rectangle replaces the resting one for this frame.
            RectF mRectF = getDst(place);
            if (isAnim) {
                mRectF = getDst(place, animCount);
            }

            Bitmap bitmap = getIcon(place);

            if (bitmap != null) {
                // Selected places draw 6dp larger on each side through newRectF.
                if ((place.getState() & ((4 | 2 | 1) << 3)) == 16) {
                    canvas.drawBitmap(bitmap, null,
                            newRectF(mRectF, (int) (6 * density)), mPaint);
                } else {
                    canvas.drawBitmap(bitmap, null, mRectF, mPaint);
                }
            }
            if (place.isHasPlayer()) {
                Bitmap bitmapPlayer = iconPlayer.get(place.getUserId());
                RectF mRect = getIconDst(place);
                if (bitmapPlayer != null) {
                    if ((place.getState() & ((4 | 2 | 1) << 3)) == 16) {
                        canvas.drawBitmap(bitmapPlayer, null,
                                newRectF(mRect, (int) (6 * density)), mPaint);
                    } else {
                        canvas.drawBitmap(bitmapPlayer, null, mRect, mPaint);
                    }
                }

                // Selected places get a half-transparent black disc over the avatar; when the
                // avatar was drawn, newRectF already widened mRect, so the disc matches the
                // enlarged icon.
                if ((place.getState() & ((4 | 2 | 1) << 3)) == 16) {
                    mPaint.setAntiAlias(true);
                    mPaint.setColor(Color.parseColor("#80000000"));
                    canvas.drawRoundRect(mRect, (mRect.right - mRect.left) / 2,
                            (mRect.right - mRect.left) / 2, mPaint);
                }               
                // Reset drops the overlay colour before the name is drawn centred 13dp below the
                // place's rectangle.
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setTextSize(13 * density);
                mPaint.setColor(Color.parseColor("#ffffff"));
                mPaint.setTextAlign(Paint.Align.CENTER);

                canvas.drawText(place.getUserName(),mRectF.left + ((mRectF.right - mRectF.left) / 2), mRectF.bottom + 13
                        * density, mPaint);
            }
        }
        // Keeps requesting frames until animCount passes 1, about 34 steps of 0.03, then resets
        // the count and ends the animation.
        if (animCount < 1) {
            animCount += 0.03f;
            invalidate();
        } else {
            animCount = 0.0F;
            isAnim = false;
        }
    }

    /**
     * Grows the given rectangle in place by p on each side and returns the same object.
     */
    private RectF newRectF(RectF mRectF, int p) {
        mRectF.left = mRectF.left - p;
        mRectF.top = mRectF.top - p;
        mRectF.right = mRectF.right + p;
        mRectF.bottom = mRectF.bottom + p;
        return mRectF;
    }

    @Override
    public void onClick(View v) {
        if (touchPlace != null) {
            // Selection is exclusive: every selected place is reset to 8, then the touched place
            // flips 8 to 16 or 16 to 8; any other value is left cleared.
            int type = touchPlace.getState() & ((4 | 2 | 1) << 3);
            for (PlayerItem place : playerPlaces) {
                if ((place.getState() & ((4 | 2 | 1) << 3)) == 16) {
                    place.clearState();
                    place.addState(8);
                }
            }
            touchPlace.clearState();
            switch (type) {
            case 8:
                touchPlace.addState(16);
                break;
            case 16:
                touchPlace.addState(8);
                break;
            }

            invalidate();
        }

    }

    private final class PerformClick implements Runnable {
        public void run() {
            // Posted from ACTION_UP so the click runs after the touch event finishes.
            performClick();
        }
    }

    private final class UnsetPressedState implements Runnable {
        public void run() {
            pressed = false;
        }
    }

    /**
     * Hit test against resting rectangles; the first match in list order wins where places
     * overlap.
     */
    private PlayerItem getTouchPlace(MotionEvent event) {
        if (playerPlaces == null || playerPlaces.size() == 0)
            return null;
        for (PlayerItem place : playerPlaces) {
            RectF mRectF = getDst(place);

            if (mRectF.contains(event.getX(), event.getY())) {
                return place;
            }
        }
        return null;
    }

    public RectF getDst(PlayerItem place) {
        int w = getWidth();
        int h = getHeight();
        int x = (int) (w * place.getX());
        int y = (int) (h * place.getY());
        // Half of a 35dp square: at density 2 size is 35, giving a 70px box around the point.
        int size = (int) (35 * density / 2);
        return new RectF(x - size, y - size, x + size, y + size);
    }

    public RectF getDst(PlayerItem place, float percent) {
        int w = getWidth();
        int h = getHeight();
        // Moves each coordinate from the centre 0.5 toward its place: at progress 0 all places sit
        // at the centre, at 1 at their own spots, with deceleration in between.
        float x = (place.getX() - 0.5f) * interpolator.getInterpolation(percent)
                + 0.5f;
        float y = (place.getY() - 0.5f) * interpolator.getInterpolation(percent)
                + 0.5f;
        int x_int = (int) (w * x);
        int y_int = (int) (h * y);
        int size = (int) (35 * density / 2);
        return new RectF(x_int - size, y_int - size, x_int + size, y_int + size);
    }

    public RectF getIconDst(PlayerItem place) {
        RectF mRect = getDst(place);
        if (isAnim) {
            mRect = getDst(place, animCount);
        }
        // The avatar sits 3dp inside the place's rectangle on every side.
        float padding = 3 * density;
        return new RectF(mRect.left + padding, mRect.top + padding,
                mRect.right - padding, mRect.bottom - padding);
    }

    public Bitmap getIcon(PlayerItem place) {
        return iconEmpty.get(place.getState());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches are swallowed while places are animating.
        if (isAnim)
            return true;
        boolean hasDoneSome = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            L.v("Down-----");
            pressed = true;
            touchPlace = getTouchPlace(event);
            break;
        case MotionEvent.ACTION_MOVE:
            L.v("Move----");
            // Dragging only starts when the pressed place is already selected; it also blocks the
            // parent's scrolling.
            if (pressed && isClicked()) {
                noScrollView.setNoScroll(true);
                float mX = event.getX();
                float mY = event.getY();
                // Positions outside the view's bounds are ignored; inside, the place moves to the
                // finger as fractions of width and height.
                if (mX > 0 && mX < getWidth() && mY > 0 && mY < getHeight()) {
                    float trueX = mX / getWidth();
                    float trueY = mY / getHeight();
                    touchPlace.setX(trueX);
                    touchPlace.setY(trueY);
                    L.v(mX + " " + mY);
                    invalidate();
                }

            } else {
                // Leaving the pressed place cancels the press so the later ACTION_UP is not a
                // click.
                PlayerItem mPlayerPlace = getTouchPlace(event);
                if (touchPlace == null || mPlayerPlace == null
                        || !mPlayerPlace.equals(touchPlace)) {
                    if (pressed) {
                        pressed = false;
                    }
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            L.v("Cancel-----");
            break;
        case MotionEvent.ACTION_UP:
            L.v("UP-----");
            // noScrollView must be set by now, since every up re-enables the parent's scrolling.
            noScrollView.setNoScroll(false);
            PlayerItem mPlayerPlace = getTouchPlace(event);
            if (touchPlace == null || mPlayerPlace == null
                    || !mPlayerPlace.equals(touchPlace)) {
                if (pressed) {
                    pressed = false;
                }
            }
            // A press that ends on the same place becomes a posted click, unless taking focus
            // consumed it; the pressed flag is cleared afterwards by a posted runnable.
            if (pressed) {
                if (isFocusable() && isFocusableInTouchMode()) {
                    if (!isFocused()) {
                        hasDoneSome = requestFocus();
                    }
                }
                if (!hasDoneSome) {
                    if (mPerformClick == null) {
                        mPerformClick = new FormationView.PerformClick();
                    }
                    if (!post(mPerformClick)) {
                        performClick();
                    }
                }
                if (mUnsetPressedState == null) {
                    mUnsetPressedState = new FormationView.UnsetPressedState();
                }

                if (!post(mUnsetPressedState)) {
                    mUnsetPressedState.run();
                }
            }

            break;
        default:
            L.v("default-----");
            break;
        }
        return true;
    }

    private boolean isClicked() {
        // True when a place is pressed and currently selected, the condition for dragging.
        return touchPlace != null
                && (touchPlace.getState() & ((4 | 2 | 1) << 3)) == 16;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

}
