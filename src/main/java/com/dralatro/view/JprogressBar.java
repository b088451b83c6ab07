/*
 * Draws a three-stage horizontal progress bar with a label under each stage point: a grey track
 * with three circles, a yellow bar filled to the current fraction, and optional break text.
 * onSizeChanged derives all geometry from the view size. smoothArriveProgress animates progress
 * from 0 to a clamped target over one second, and each step goes through setProgress, which
 * invalidates so onDraw repaints. Once the animation reaches a non-zero target with the break flag
 * set, the grey track and grey labels are skipped and the break message is drawn in the break
 * color at the yellow end.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.code.space.ss.freekicker.R;
import com.nineoldandroids.animation.ValueAnimator;

public class JprogressBar extends View {

    public JprogressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public JprogressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JprogressBar(Context context) {
        super(context);
        init();
    }

    private Paint bgPaint;
    private Paint progressPaint;
    private Paint textPaint;
    /**
     * Current fill as a fraction from 0 to 1, clamped in setProgress; maxProgress holds the
     * clamped animation target that onDraw compares against.
     */
    private float progress;
    private float maxProgress;
    private float width;
    private float height;
    private float startX;
    private float startY;
    /**
     * progressLength is the track length in pixels; progressRaduis is the circle radius and
     * progressHeight the bar thickness, all set in onSizeChanged.
     */
    private float progressLength;
    private float progressRaduis;
    private float progressHeight;
    private float textY;

    private int yellow;
    private int grey;
    private int breakColor;

    private String firstStr = "双方沟通";
    private String secondStr = "确定时间";
    private String thirdStr = "完成挑战";

    /**
     * Set only through smmoothArriveProgressAndBreak, and only takes effect in onDraw once
     * progress has reached maxProgress.
     */
    private boolean breakPoint;
    String breakMsg = "断点";
    //过度断点动画时长
    public static final long MAX_PROGRESS_DURATION = 1000;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All x positions come from startX and progressLength: for width 1000, startX is 100 and
        // progressLength 800, giving a start of 100, a center of 500 and an end of 900.
        float darkProgressStart = startX;
        float darkProgressEnd = startX + progressLength;
        float darkProgressCenter = startX + progressLength / 2;

        float darkProgressTop = startY - progressHeight / 2;
        float darkProgressBottom = startY + progressHeight / 2;

        // With the numbers above, progress 0.5 puts the yellow end at 100 + 800 * 0.5 = 500, the
        // middle point.
        float yellowProgressEnd = startX + progressLength * progress;

        boolean drawBreakPoint = false;
        // Break mode needs a non-zero target that has been reached; at progress 0, or
        // mid-animation, the full grey track is drawn instead.
        if (breakPoint && progress != 0 && progress==maxProgress) {
            drawBreakPoint = true;
        } else {
            canvas.drawRect(darkProgressStart, darkProgressTop, darkProgressEnd
                    , darkProgressBottom, bgPaint);
            canvas.drawCircle(darkProgressStart, startY, progressRaduis, bgPaint);
            canvas.drawCircle(darkProgressCenter, startY, progressRaduis, bgPaint);
            canvas.drawCircle(darkProgressEnd, startY, progressRaduis, bgPaint);
        }

        // At progress 0 this rectangle has zero width, so only the grey track shows.
        canvas.drawRect(startX, darkProgressTop, yellowProgressEnd, darkProgressBottom, progressPaint);

        //第一个点
        if (yellowProgressEnd > startX) {
            // The first point turns yellow as soon as any fill exists; in break mode an unfilled
            // first label is not drawn at all.
            canvas.drawCircle(startX, startY, progressRaduis, progressPaint);
            textPaint.setColor(yellow);
            canvas.drawText(firstStr, startX, textY, textPaint);
        } else if (!drawBreakPoint) {
            textPaint.setColor(grey);
            canvas.drawText(firstStr, startX, textY, textPaint);
        }

        //第2个点
        if (yellowProgressEnd >= darkProgressCenter - progressRaduis) {
            // The middle point counts as reached once the fill touches the near edge of its
            // circle, one radius before the center.
            canvas.drawCircle(darkProgressCenter, startY, progressRaduis, progressPaint);
            if (!drawBreakPoint) {
                textPaint.setColor(yellow);
                canvas.drawText(secondStr, darkProgressCenter, textY, textPaint);
            } else {
                // The break text is drawn at the yellow end, so while that end lies between 0.4
                // and 0.6 the middle label is left out to avoid overlapping it.
                if (progress > 0.4f && progress < 0.6) {
                } else {
                    textPaint.setColor(yellow);
                    canvas.drawText(secondStr, darkProgressCenter, textY, textPaint);
                }
            }
        } else if (!drawBreakPoint) {
            textPaint.setColor(grey);
            canvas.drawText(secondStr, darkProgressCenter, textY, textPaint);
        }

        //第3个点
        if (yellowProgressEnd >= darkProgressEnd - progressRaduis) {
            canvas.drawCircle(darkProgressEnd, startY, progressRaduis, progressPaint);
            // Likewise the end label is hidden in break mode once progress passes 0.9, where the
            // break text would cover it.
            if (!drawBreakPoint || !(progress > 0.9f)) {
                textPaint.setColor(yellow);
                canvas.drawText(thirdStr, darkProgressEnd, textY, textPaint);
            }
        } else if (!drawBreakPoint) {
            textPaint.setColor(grey);
            canvas.drawText(thirdStr, darkProgressEnd, textY, textPaint);
        }

        if (drawBreakPoint) {
            textPaint.setColor(breakColor);
            // textPaint is center-aligned, so the message is centered on the yellow end.
            canvas.drawText(breakMsg, yellowProgressEnd, textY, textPaint);
        }
    }

    /**
     * Colors are read once from resources. Text is 35 px and center-aligned so each label sits
     * centered under its point.
     */
    private void init() {
        yellow = getResources().getColor(R.color.yellow_fd);
        grey = getResources().getColor(R.color.grey);
        breakColor = Color.RED;

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setColor(grey);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setColor(yellow);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(grey);
        textPaint.setTextSize(35);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;

        // For height 300: radius 50, bar thickness 25, bar center at y 100, label baseline at y
        // 250.
        progressRaduis = height / 6;
        progressHeight = progressRaduis / 2;

        startX = width / 10;
        startY = height / 3;
        textY = height * 5 / 6;
        // Leaves a margin of one tenth of the width on each side.
        progressLength = width - startX * 2;

        invalidate();
    }

    /**
     * 平滑到达某个进度点
     */
    public void smmoothArriveProgressAndBreak(float smoothProgress,boolean breakPoint,String breakMsg,int breakColor) {
        // The break settings are stored before the animation starts so that every frame sees them.
        this.breakPoint = breakPoint;
        this.breakMsg = breakMsg;
        this.breakColor = breakColor;
        smoothArriveProgress(Math.min(Math.max(smoothProgress,0),1));
    }

    public void smoothArriveProgress(float smoothProgress) {
        // Stored before the animator runs; the final animated value equals this clamped target,
        // which is what triggers break mode in onDraw.
        this.maxProgress = Math.min(Math.max(smoothProgress,0),1);
        Log.i("j","maxProgress:"+maxProgress);
        // Each call restarts from 0, so the bar refills from empty rather than continuing from its
        // current fill.
        ValueAnimator animator = ValueAnimator.ofFloat(0, Math.min(Math.max(smoothProgress,0),1));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(MAX_PROGRESS_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void setProgress(float progress) {
        // Clamps to [0, 1]; for example, 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.min(Math.max(progress,0),1);
        invalidate();
    }

}
