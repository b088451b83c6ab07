/*
 * A pull-to-refresh indicator. It draws a grey blob anchored at the view centre and stretched
 * toward the finger: two quadratic curves join a base circle to a smaller circle at the touch
 * point. A progress bitmap, placed by pMatrix, shrinks and turns as the drag gets longer. Touches
 * set the drag offset through setVaules, and onDraw recomputes the shape each frame through
 * calculate. Once the radius falls below 30, smoothRotate starts an endless animator that only
 * spins the bitmap, until finishRefresh cancels it and resets the matrix.
 */
package com.dralatro.test;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.code.space.ss.dralatro.R;

public class BezierView extends FrameLayout {
    private Path path;
    private Paint paint;

    // 绘制时起始点坐标，构成半径为radius的圆
    float startX = 100, startY = 100;
    // 触点坐标
    float x = startX, y = startY;
    // 起始点坐标圆的半径
    float radius = 40f;
    /**
     * The threshold fraction of the 40px radius: the spinner starts once the radius drops below 40
     * × 0.75 = 30.
     */
    float brokenRatio = 0.75f;

    Bitmap progressBm;
    Matrix pMatrix;
    /**
     * The touch circle is drawn at radius/3, and the tip control points are spread by the same
     * fraction.
     */
    float circleRatio = 1 / 3f;

    /**
     * Holds the radius of the previous frame, so calculate can scale the bitmap by the relative
     * change.
     */
    float oldRadius = radius;
    boolean canRefreshing = true;
    boolean isTouch;
    boolean isRefreshing;
    /**
     * Stays true until the first setVaules, so before any touch onDraw shows only the bitmap.
     */
    boolean isInit = true;
    public final static float DEFAULT_RADIUS = 40f;

    public BezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BezierView(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        // A FrameLayout skips onDraw unless it has a background, so drawing is turned on here.
        setWillNotDraw(false);
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#B0B0B0"));

        // Decoded once here and reused by every onDraw.
        progressBm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pull_to_refresh_progress);
        pMatrix = new Matrix();
        initProgress();
    }

    /**
     * Rebuilds pMatrix from identity. It scales the bitmap to an 80×80 square (2 × 40) and moves
     * its corner to (startX − radius, startY − radius), which centres it on the start point when
     * the radius is 40.
     */
    private void initProgress() {
        pMatrix.set(new Matrix());
        pMatrix.postScale(2 * DEFAULT_RADIUS / progressBm.getWidth(), 2 * DEFAULT_RADIUS / progressBm.getHeight());
        pMatrix.postTranslate(startX - radius, startY - radius);
    }

    private void calculate() {
        float dx = x - startX;
        float dy = y - startY;
        float distance = (float) Math.sqrt(Math.pow(y - startY, 2) + Math.pow(x - startX, 2));

        oldRadius = radius;
        // The radius shrinks linearly with drag distance: a 75px drag gives 35, and a drag past
        // 150px goes below 30 and starts the spinner.
        radius = -distance / 15 + DEFAULT_RADIUS;
        // 滑动距离超过一定距离后需要进入刷新状态
        if (radius < 40f * brokenRatio) {
            // 进入刷新状态
            // 不再计算贝塞尔路径，旋转进度条
            smoothRotate();
        }

        // Splits the radius by the drag angle. Drags are always vertical here, so dx is 0 and atan
        // gives ±π/2. A 150px downward drag then gives startRadius = radius = 30 and deltaRadius ≈
        // 0.
        float startRadius = (float) (radius * Math.sin(Math.atan(dy / dx)));
        float deltaRadius = (float) (radius * Math.cos(Math.atan(dy / dx)));
        // The base points sit 4/5 of startRadius on either side of the start point. The tip points
        // sit circleRatio of startRadius on either side of the touch point.
        float startPointUpX = startX - 4 * startRadius / 5;
        float startPointUpY = startY + deltaRadius;
        float controlPointUpX = x - circleRatio * startRadius;
        float controlPointUpY = y + deltaRadius;
        float controlPointDownX = x + circleRatio * startRadius;
        float controlPointDownY = y - deltaRadius;
        float startPointDownX = startX + 4 * startRadius / 5;
        float startPointDownY = startY - deltaRadius;

        // The outline runs from the upper base point along a curve to the tip, across the tip,
        // along a curve back to the lower base point, then closes with a line. Each curve's
        // control point is at startX, two thirds of the way from base to tip.
        path.reset();
        path.moveTo(startPointUpX, startPointUpY);
        path.quadTo(startX, (controlPointUpY - startPointUpY) * 2 / 3 + startPointUpY, controlPointUpX, controlPointUpY);
        path.lineTo(controlPointDownX, controlPointDownY);
        path.quadTo(startX, (controlPointDownY - startPointDownY) * 2 / 3 + startPointDownY, startPointDownX, startPointDownY);
        path.lineTo(startPointUpX, startPointUpY);
        
        // The scale is relative and builds up on the existing matrix. Radius 40→35 scales by 0.875
        // about the start point, and each redraw also turns the bitmap another 6 degrees.
        float sRatio = radius/oldRadius;
        pMatrix.postScale(sRatio,sRatio,startX,startY);
        pMatrix.postRotate(6,startX,startY);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画此时的路径
        if ((animator != null && animator.isRunning()) || isInit) {
            canvas.drawBitmap(progressBm, pMatrix, paint);
        } else {
            calculate();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.OVERLAY);
            canvas.drawPath(path, paint);
            canvas.drawCircle(x, y, radius * circleRatio, paint);
            canvas.drawBitmap(progressBm, pMatrix, paint);
        }
        super.onDraw(canvas);
    }

    ValueAnimator animator;

    public void smoothRotate() {
        if (animator == null) {
            // The evaluator ignores the fraction and turns the shared pMatrix 10 degrees each time
            // it is evaluated. It returns that same matrix.
            animator = ValueAnimator.ofObject(new TypeEvaluator<Matrix>() {
                @Override
                public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
                    pMatrix.postRotate(10, startX, startY);
                    return pMatrix;
                }
            }, pMatrix);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each animation frame asks for a redraw, so onDraw shows the newly turned
                    // bitmap.
                    invalidate();
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            // The duration is Integer.MAX_VALUE milliseconds, so in practice the spin lasts until
            // finishRefresh cancels it.
            animator.setDuration(Integer.MAX_VALUE);
        }
        animator.start();
    }

    private float lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean ret = true;
        if (action == MotionEvent.ACTION_DOWN) {
            // The drag offset is measured from where the finger went down; the DOWN event itself
            // gives an offset of 0.
            lastY = event.getY();
        }
        if (isRefreshing) {
            ret = super.onTouchEvent(event);
        } else {
            // Only the vertical offset is used, with the x offset fixed at 0, so the blob always
            // stretches straight up or down.
            setVaules(0, event.getY() - lastY);
        }
        return ret;
    }

    public void setVaules(float offx, float offy) {
        isInit = false;
        // Moves the touch point relative to the start point and requests a redraw, which
        // recomputes the blob.
        x = startX + offx;
        y = startY + offy;
        canRefreshing = true;
        invalidate();
    }

    public void finishRefresh() {
        // Does nothing unless the spinner is running. Otherwise it stops the spin, rebuilds the
        // matrix and snaps the touch point back to the start.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            initProgress();
            setVaules(0, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The start point moves to the view's centre, replacing the default (100, 100). A 400×600
        // view gives (200, 300).
        startX = w / 2;
        startY = h / 2;
        x = startX;
        y = startY;
        initProgress();
        invalidate();
    }
}
