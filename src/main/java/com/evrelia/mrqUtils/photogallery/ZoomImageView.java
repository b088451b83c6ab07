/*
 * An ImageView that adds tap, long-press, double-tap zoom, pan and pinch gestures. onTouchEvent
 * sorts each touch sequence into fingerState and uses delayed runnables on handler: a quick tap
 * reports singleTap after 300 ms, and a 500 ms hold reports longPress. A second down within 300 ms
 * of the previous one makes a double tap, which toggles zoom mode. Entering zoom mode captures the
 * drawable's bitmap and image matrix as a baseline and animates a 1.5x zoom about the tap point.
 * Leaving it animates back and then drops the bitmap. While zoomBitmap is set, onDraw paints it
 * through matrix, and pan and pinch rebuild workingMatrix from savedMatrix, copying it to matrix
 * only when matrixCheck accepts it.
 */
package com.evrelia.mrqUtils.photogallery;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
    public static final int DIVIDE_TIME_SHORT_TO_LONGPRESS = 500;
    public static final int DIVIDE_TIME_SINGLE_TO_DOUBLETAP = 300;
    public static final int DIVIDE_VALUE_SCROLL_TO_SINGLETAP = 5;
    /**
     * Values of fingerState. STATE_FINISH marks a sequence that has ended, and it matches no
     * branch of the zoom-mode handling of ACTION_MOVE.
     */
    public static final int STATE_DOUBLE_TAP = 1;
    public static final int STATE_FINISH = 5;
    public static final int STATE_LONG_PRESS = 6;
    public static final int STATE_SCROLL = 3;
    public static final int STATE_SINGLE_TAP = 2;
    public static final int STATE_ZOOM = 4;
    /**
     * Non-null while custom zoom drawing is active. initBm sets it on zoom-in, and animaListener
     * clears it when the shrink animation ends.
     */
    Bitmap zoomBitmap;
    /**
     * Display size in pixels. matrixCheck uses it as its bounds, and CreatNewPhoto uses it as the
     * output bitmap size.
     */
    int heightScreen;
    /**
     * Image matrix captured at zoom-in, and the target of the shrink animation.
     */
    Matrix orignalMatrix;
    onSingleTapListener singleTapListener;
    int widthScreen;
    /**
     * When false, onTouchEvent returns false at once, so the view takes no gestures.
     */
    boolean enAble = true;
    /**
     * Zoom mode, toggled by each double tap. Pan and pinch act only while it is true and
     * zoomBitmap is set.
     */
    boolean scrollAndZoomEnable = false;
    /**
     * Position of the last ACTION_DOWN. Move deltas are measured from here, not from the previous
     * move.
     */
    float x_down = 0.0f;
    float y_down = 0.0f;
    PointF start = new PointF();
    PointF mid = new PointF();
    /**
     * Finger spacing at the second pointer's down, used as the divisor for the pinch scale.
     */
    float oldDist = 1.0f;
    float oldRotation = 0.0f;
    /**
     * matrix is what gets drawn, workingMatrix is the working copy, and savedMatrix is the baseline
     * taken when a gesture starts.
     */
    Matrix matrix = new Matrix();
    Matrix workingMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    boolean matrixCheck = false;
    boolean animat = false;
    boolean outOfBound = false;
    boolean clear = false;
    /**
     * Shared by both zoom animations, so each start call resets its duration, values and
     * evaluator.
     */
    ValueAnimator valueAnimator = new ValueAnimator();
    /**
     * Attached only by reduceScaleAnimation. increaseScaleAnimation removes all listeners, so a
     * finished zoom-in keeps zoomBitmap.
     */
    Animator.AnimatorListener animaListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            zoomBitmap = null;
            invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };
    Handler handler = new Handler();
    Runnable singleTapRun = new Runnable() {
        @Override
        public void run() {
            singleTapEvent();
        }
    };
    /**
     * Setting STATE_LONG_PRESS means the following ACTION_UP matches no case in its switch, so no
     * single tap is posted after a long press.
     */
    Runnable longPressRun = new Runnable() {
        @Override
        public void run() {
            fingerState = STATE_LONG_PRESS;
            if (singleTapListener != null) {
                singleTapListener.longPress(ZoomImageView.this);
            }
        }
    };
    /**
     * Times of the previous and current ACTION_DOWN. Their difference decides whether a tap is a
     * double tap.
     */
    long mLastTime = 0;
    long mCurTime = 0;
    int fingerState = STATE_SINGLE_TAP;

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Casts context to Activity, so the view must be created with an Activity context.
     */
    private void init(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthScreen = dm.widthPixels;
        heightScreen = dm.heightPixels;
        matrix = new Matrix();
        orignalMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outside zoom mode the ImageView draws its drawable normally.
        if (zoomBitmap == null) {
            super.onDraw(canvas);
        } else {
            // While animating, copies the evaluator's workingMatrix into matrix and requests another
            // frame, so redraws drive the animation.
            if (valueAnimator.isRunning()) {
                matrix.set(workingMatrix);
                invalidate();
            }
            canvas.save();
            canvas.drawBitmap(this.zoomBitmap, this.matrix, null);
            canvas.restore();
        }
    }

    /**
     * Animates workingMatrix back to orignalMatrix over 500 ms, interpolating only scale and
     * translation. The listener then clears zoomBitmap, so normal ImageView drawing resumes.
     */
    private void reduceScaleAnimation() {
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setObjectValues(workingMatrix, orignalMatrix);
        valueAnimator.setEvaluator(new TypeEvaluator<Matrix>() {
            @Override
            public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
                float[] start = new float[9];
                float[] end = new float[9];
                startValue.getValues(start);
                endValue.getValues(end);
                // Entries 0 and 4 are the x and y scales and entries 2 and 5 the translations, so
                // any skew is rebuilt as zero. For example, scale 1.5 heading to 1.0 gives 1.25 at
                // fraction 0.5.
                workingMatrix.setScale(start[0] + (end[0] - start[0]) * fraction, start[4] + (end[4] - start[4]) * fraction);
                workingMatrix.postTranslate(start[2] + (end[2] - start[2]) * fraction, start[5] + (end[5] - start[5]) * fraction);
                return workingMatrix;
            }
        });
        // Removing listeners first keeps animaListener from being added twice across repeated
        // shrinks.
        valueAnimator.removeAllListeners();
        valueAnimator.addListener(animaListener);
        valueAnimator.start();
        invalidate();
    }

    /**
     * Only one object value is given, so the evaluator ignores its arguments. Each frame rebuilds
     * from the savedMatrix snapshot scaled by 1 + fraction / 2 about mid, which reaches 1.5 at the
     * end. mid is the down point of the double tap, set in initDown.
     */
    private void increaseScaleAnimation() {
        valueAnimator.removeAllListeners();
        // The snapshot lets every frame start from the same base, so the scales don't compound.
        savedMatrix.set(workingMatrix);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setObjectValues(orignalMatrix);
        valueAnimator.setEvaluator(new TypeEvaluator<Matrix>() {
            @Override
            public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
                workingMatrix.set(savedMatrix);
                workingMatrix.postScale(1 + fraction / 2, 1 + fraction / 2, mid.x, mid.y);
                return workingMatrix;
            }
        });
        valueAnimator.start();
        invalidate();
    }

    public void disableLongPress() {
        handler.removeCallbacks(longPressRun);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enAble) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Measured from down to down. Under 300 ms it is a double tap, and no long-press
                // timer is armed.
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    fingerState = STATE_DOUBLE_TAP;
                } else {
                    fingerState = STATE_SINGLE_TAP;
                    handler.postDelayed(longPressRun, 500);
                }
                initDown(event);
                break;
            // A second finger starts a pinch. It cancels the long press, snapshots the baseline
            // and centres on the midpoint of the first two pointers.
            case MotionEvent.ACTION_POINTER_DOWN:
                fingerState = STATE_ZOOM;
                handler.removeCallbacks(longPressRun);
                oldDist = spacing(event);
                oldRotation = rotation(event);
                savedMatrix.set(workingMatrix);
                midPoint(mid, event, false);
                break;
            case MotionEvent.ACTION_UP:
                switch (fingerState) {
                    case STATE_SINGLE_TAP:
                        // A release within 500 ms of the down counts as a tap. The single tap is
                        // delayed 300 ms, and the ACTION_UP of a double tap that arrives before
                        // then removes it.
                        if (System.currentTimeMillis() - mCurTime < 500) {
                            handler.removeCallbacks(longPressRun);
                            handler.postDelayed(singleTapRun, 300);
                        }
                        break;
                    case STATE_DOUBLE_TAP:
                        handler.removeCallbacks(singleTapRun);
                        doubleTapEvent();
                        break;
                    case STATE_SCROLL:
                    case STATE_ZOOM:
                    case STATE_FINISH:
                        handler.removeCallbacks(longPressRun);
                        break;
                }
                fingerState = STATE_FINISH;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // After a finger lifts from a pinch, the remaining finger's moves are ignored in
                // zoom mode because STATE_FINISH matches neither branch.
                fingerState = STATE_FINISH;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - x_down;
                float dy = event.getY() - y_down;
                if (scrollAndZoomEnable && zoomBitmap != null) {
                    // Stops ancestors from intercepting the rest of the gesture while the zoomed
                    // image is being panned or pinched.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (fingerState == STATE_ZOOM) {
                        zoomEvent(event);
                    } else if (fingerState == STATE_SINGLE_TAP || fingerState == STATE_SCROLL || fingerState == STATE_DOUBLE_TAP || fingerState == STATE_LONG_PRESS) {
                        // A 5 px slop keeps small jitter from turning a tap into a scroll.
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                            fingerState = STATE_SCROLL;
                            handler.removeCallbacks(longPressRun);
                            scrollEvent(dx, dy);
                        }
                    }
                } else if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                    if (fingerState == STATE_SINGLE_TAP) {
                        fingerState = STATE_SCROLL;
                    }
                    handler.removeCallbacks(longPressRun);
                    return super.onTouchEvent(event);
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Captures the bitmap and the current image matrix once as the zoom baseline. The drawable
     * must be a BitmapDrawable. With no drawable it returns and zoomBitmap stays null.
     */
    private void initBm() {
        if (zoomBitmap == null) {
            Drawable d = getDrawable();
            if (d == null) {
                return;
            }
            zoomBitmap = ((BitmapDrawable) d).getBitmap();
            orignalMatrix.set(getImageMatrix());
            workingMatrix.set(orignalMatrix);
            matrix.set(workingMatrix);
        }
    }

    private void doubleTapEvent() {
        // With no drawable, zoomBitmap stays null. Zoom mode is still entered, but onDraw and
        // ACTION_MOVE ignore it.
        if (scrollAndZoomEnable) {
            reduceScaleAnimation();
            scrollAndZoomEnable = false;
        } else {
            initBm();
            increaseScaleAnimation();
            scrollAndZoomEnable = true;
        }
    }

    private void singleTapEvent() {
        if (singleTapListener != null) {
            singleTapListener.singleTap(this);
        }
    }

    /**
     * Applies the total offset since the down to the baseline. For example, a 40 px drag right
     * shifts the image 40 px from where it was at the down. A rejected result falls back to the
     * last accepted matrix.
     */
    private void scrollEvent(float dx, float dy) {
        workingMatrix.set(savedMatrix);
        workingMatrix.postTranslate(dx, dy);
        matrixCheck = matrixCheck();
        if (!matrixCheck) {
            matrix.set(workingMatrix);
            invalidate();
        } else {
            workingMatrix.set(matrix);
        }
    }

    /**
     * The scale is the current finger spacing over the spacing at the second down; 200 to 300 px
     * gives 1.5. A rejected result resets workingMatrix to the last accepted matrix.
     */
    private void zoomEvent(MotionEvent event) {
        workingMatrix.set(savedMatrix);
        float rotation = rotation(event) - oldRotation;
        float newDist = spacing(event);
        float scale = newDist / oldDist;
        workingMatrix.postScale(scale, scale, mid.x, mid.y);
        matrixCheck = matrixCheck();
        if (!matrixCheck) {
            matrix.set(workingMatrix);
            invalidate();
        } else {
            workingMatrix.set(matrix);
        }
    }

    /**
     * Cancelling a running animation leaves workingMatrix at its current frame, which then becomes the
     * baseline.
     */
    private void initDown(MotionEvent event) {
        animat = false;
        x_down = event.getX();
        y_down = event.getY();
        savedMatrix.set(workingMatrix);
        // Sets mid to the down point itself, which is the zoom-in centre for a double tap.
        midPoint(mid, event, true);
        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }

    }

    // Returns true when the transformed image is too large or lies almost entirely off one side of the screen.
    private boolean matrixCheck() {
        float[] f = new float[9];
        workingMatrix.getValues(f);
        // Corners in the order top-left, top-right, bottom-left, bottom-right, so dst holds x at
        // even and y at odd indices.
        float[] src = {0, 0, zoomBitmap.getWidth(), 0, 0, zoomBitmap.getHeight(), zoomBitmap.getWidth(), zoomBitmap.getHeight()};
        float[] dst = new float[8];
        // Maps the four bitmap corners through the affine part of workingMatrix.
        for (int i = 0; i < 4; i++) {
            float x = src[2 * i];
            float y = src[2 * i + 1];
            float x_ = f[0] * x + f[1] * y + f[2];
            float y_ = f[3] * x + f[4] * y + f[5];
            dst[2 * i] = x_;
            dst[2 * i + 1] = y_;
        }
        // The distance between the mapped top-left and top-right corners, which is the displayed
        // width.
        double height = Math.sqrt((dst[0] - dst[2]) * (dst[0] - dst[2]) + (dst[1] - dst[3]) * (dst[1] - dst[3]));
        if (height < 0.) {
            return true;
        }
        // Rejects anything wider than three screen widths, which is 3240 px on a 1080 px screen.
        if (height > widthScreen * 3) {
            return true;
        }
        // Rejects the result when all four corners lie left of a third of the width or right of
        // two thirds. On a 1080 px screen these bounds are 360 and 720, using integer division.
        if (((dst[0] < widthScreen / 3) && (dst[2] < widthScreen / 3) && (dst[4] < widthScreen / 3) && (dst[6] < widthScreen / 3)) || ((dst[0] > widthScreen * 2 / 3) && (dst[2] > widthScreen * 2 / 3) && (dst[4] > widthScreen * 2 / 3) && (dst[6] > widthScreen * 2 / 3))) {
            return true;
        }
        // Applies the same test vertically against thirds of the screen height.
        if (((dst[1] < heightScreen / 3) && (dst[3] < heightScreen / 3) && (dst[5] < heightScreen / 3) && (dst[7] < heightScreen / 3)) || ((dst[1] > heightScreen * 2 / 3) && (dst[3] > heightScreen * 2 / 3) && (dst[5] > heightScreen * 2 / 3) && (dst[7] > heightScreen * 2 / 3))) {
            return true;
        }
        return false;
    }

    /**
     * Needs at least two pointers. It returns the distance between pointers 0 and 1.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * With isDownMid, doubling and then halving the single pointer's coordinates yields the down
     * point unchanged.
     */
    private void midPoint(PointF point, MotionEvent event, boolean isDownMid) {
        float x, y;
        if (isDownMid) {
            x = 2 * event.getX();
            y = 2 * event.getY();
        } else {
            x = event.getX(0) + event.getX(1);
            y = event.getY(0) + event.getY(1);
        }
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Animates back only in zoom mode and leaves zoom mode.
     */
    public void toRestoreCanvas() {
        if (scrollAndZoomEnable) {
            reduceScaleAnimation();
            scrollAndZoomEnable = false;
        }
    }

    /**
     * Draws the bitmap through the displayed matrix onto a screen-sized ARGB_8888 bitmap. zoomBitmap
     * must be set, i.e. after a zoom-in and before the shrink animation ends.
     */
    public Bitmap CreatNewPhoto() {
        Bitmap bitmap = Bitmap.createBitmap(widthScreen, heightScreen, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(zoomBitmap, matrix, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    /**
     * May be null, because both runnables check for a listener before calling it.
     */
    public void setOnSingleTapListener(onSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    /**
     * singleTap follows the 300 ms confirmation delay after a quick release, and longPress follows
     * a 500 ms hold without movement or a second finger.
     */
    public interface onSingleTapListener {
        void singleTap(View v);

        void longPress(View v);
    }
}
