/*
 * Draws a stretchable droplet: an upper half circle for the head and a lower half circle for the
 * foot, joined by curved sides, with a progress bitmap over the head. Dragging feeds
 * setBodyHeight, which moves head and foot apart while both radii shrink. On release, smoothBack
 * animates the body back to zero with the head pinned at the top, calls the back listener, then
 * smoothRotate spins the bitmap. From then on onDraw only draws the head circle and the rotating
 * bitmap. onSizeChanged calls initView, which rebuilds the geometry from the view size and cancels
 * both animators.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.code.space.ss.dralatro.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * description: qq 下拉刷新
 */

public class WaterView extends View{
    /**
     * Set in onSizeChanged; every position and radius below is derived from them.
     */
    int width,height;//view的宽度和高度

    Path path;//路径path变量
    Paint paint;
    Matrix pMatrix;
    /**
     * Starting radius for head and foot, a third of the width, e.g. 30 for a 90 px wide view.
     */
    int originRadius;
    int headOriginX,headOriginY,headRadius,headOldRadius;//头部原点x,y以及半径
    int footOriginX,footOriginY,footRadius,oldFootRadius;//脚部的原点x,y以及半径
    Paint bmPaint;
    Bitmap progressBm;
    float progressScale = 2.0f / 3.0f;
    /**
     * Gap kept between the shape and the top or bottom edge.
     */
    int padding = 10;
    ValueAnimator backAnimator;
    ValueAnimator progressAnimator;
    boolean canDrag = true;//在执行回弹动画时不能让这里的bodyHeight再改变
    boolean dragHeader = true;//是否是拖拽了头部，如果拖拽的是头部，改变头部，反之改变脚步，和头部耦合在一起
    int bodyHeight;//body 的高度，由头指向脚
    public WaterView(Context context) {
        super(context);
        init();
    }

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Re-derives the geometry from width and height, so onSizeChanged must have run first;
     * progressBm and pMatrix come from init, which the constructors call before any resize.
     */
    public void initView(){
        canDrag = true;
        dragHeader = true;
        bodyHeight = 0;
        originRadius = Math.round(width/3f);
        footOriginX = Math.round(width / 2f);
        // Rests the foot on the bottom edge: its centre sits one radius plus padding above it.
        footOriginY = height - originRadius - padding;//减去padding
        headOldRadius = oldFootRadius = originRadius;


        pMatrix.reset();
        // Scales the bitmap to two thirds of the starting diameter and places it near the foot,
        // which is the state shown before any drag.
        pMatrix.postScale(originRadius * 2f * progressScale / progressBm.getWidth(),
                originRadius * 2f * progressScale / progressBm.getHeight());
        pMatrix.postTranslate(footOriginX - originRadius, footOriginY - originRadius);
        if(backAnimator != null){
            // Listeners are dropped before cancelling so that the end callback, which calls onBack
            // and starts the rotation, does not fire during a reset.
            backAnimator.removeAllListeners();
            if(backAnimator.isRunning()){
                backAnimator.cancel();
            }
            backAnimator = null;
        }
        if(progressAnimator != null){
            if(progressAnimator.isRunning()){
                progressAnimator.cancel();
            }
            progressAnimator = null;
        }
        invalidate();
    }

    /**
     * Allocates the drawing objects and decodes the progress bitmap once per view.
     */
    private void init(){
        path = new Path();
        bmPaint = new Paint();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.parseColor("#F9F7EC"));
        progressBm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pull_to_refresh_progress);
        pMatrix = new Matrix();
        paint.setDither(true);
        // A solid blur of radius 4 keeps the fill opaque and adds a soft halo just outside its
        // edge.
        BlurMaskFilter bf = new BlurMaskFilter(4, BlurMaskFilter.Blur.SOLID);
        paint.setMaskFilter(bf);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While the rotation runs, the droplet is no longer recomputed: the head stays where it
        // last was as a full circle, and pMatrix carries the accumulated rotation.
        if(progressAnimator != null){
            if(progressAnimator.isRunning()){
                canvas.drawCircle(headOriginX, headOriginY, headRadius, paint);
                canvas.drawBitmap(progressBm, pMatrix, bmPaint);
                return;
            }
        }
        // The head shrinks by bodyHeight / rate in integer steps and the foot twice as fast; with
        // originRadius 30 and bodyHeight 50, the head radius is 30 - 5 = 25 and the foot radius is
        // 30 - 10 = 20.
        headRadius = originRadius - bodyHeight / rate;
        footRadius = Math.round(originRadius - bodyHeight / (rate / 2f));
        //当半径小于5时，绘制路径非常困难，当小于等于0的时候，几乎画不下来了
        if(footRadius < 8){
            footRadius = 8;
        }
        oldFootRadius = footRadius;
        if(dragHeader){//拖头部，其他的变化会跟着改动
            // The foot keeps resting on the bottom edge and the head sits bodyHeight above it.
            headOriginX = footOriginX;
            footOriginY = height - footRadius - padding;
            headOriginY =  footOriginY - bodyHeight;
        }else{//拖脚步，其他的变化会跟着变动
            // Used during the return: the head keeps to the top edge and the foot hangs bodyHeight
            // below it, so the shape shrinks upward.
            footOriginX = headOriginX;
            headOriginY = headRadius + padding;
            footOriginY = headOriginY + bodyHeight;
        }
        initWaterPath(canvas);
    }

    //平滑地回弹
    public void smoothBack(){
        // Returns at once if a return is running or has finished, so a second release does not
        // restart it.
        if(!canDrag){//如果不能拖拽，说明在回弹途中
            canDrag = false;
            return;
        }

        log("animatorisruning");
        int start = bodyHeight;
        // From here on, onDraw pins the head to the top and the foot rises toward it.
        dragHeader = false;
        backAnimator = ValueAnimator.ofObject(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // Linear between the Integer ends, e.g. from 100 to 0 at fraction 0.5 gives 50;
                // the decelerate interpolator shapes the timing.
                return Math.round(startValue + fraction * (endValue - startValue));
            }
        },start,0);
        backAnimator.setInterpolator(new DecelerateInterpolator());
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writes bodyHeight directly, bypassing the guards in setBodyHeight.
                bodyHeight = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        backAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Blocks setBodyHeight and further smoothBack calls; only initView sets canDrag
                // back to true.
                canDrag = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                canDrag = false;
                if(onBackListener != null){
                    onBackListener.onBack(WaterView.this);
                }
                smoothRotate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canDrag = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
        backAnimator.setDuration(300);
        backAnimator.start();
    }

    //平滑地旋转
    public void smoothRotate(){
        // The evaluator ignores fraction and rotates the shared pMatrix by 10 degrees about the
        // head centre on every evaluation, so the spin speed follows the frame rate and the
        // rotation accumulates.
        progressAnimator = ValueAnimator.ofObject(new TypeEvaluator<Matrix>() {
            @Override
            public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
                pMatrix.postRotate(10, headOriginX,headOriginY);
                return pMatrix;
            }
        }, pMatrix);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        progressAnimator.setInterpolator(new LinearInterpolator());
        // Integer.MAX_VALUE milliseconds is close to 25 days, so the spin runs until initView
        // cancels it.
        progressAnimator.setDuration(Integer.MAX_VALUE);
        progressAnimator.start();
    }

    /**
     * Ignored once released and when the foot radius for the offset would fall below the 8 px floor,
     * so stretching stops there.
     */
    public void setBodyHeight(int offset){
        if(!canDrag) return;
        // Mirrors the foot radius formula in onDraw: with originRadius 30, an offset of 110 gives
        // 30 - 22 = 8 and is accepted, while 115 gives 7 and is ignored.
        if(Math.round(originRadius - offset / (rate / 2f)) < 8) return;
        this.bodyHeight  = offset;
        invalidate();
    }

    private void initWaterFoot(Canvas c){
        RectF rectF = new RectF();
        rectF.left = footOriginX - footRadius;
        rectF.right = footOriginX + footRadius;
        rectF.top = footOriginY - footRadius;
        rectF.bottom = footOriginY + footRadius;
        c.drawArc(rectF,0.0f,180.0f,true,paint);
    }

    /**
     * 画头部
     * @param c
     */
    private void initWaterHeard(Canvas c){
        RectF rectF = new RectF();
        rectF.left = headOriginX - headRadius;
        rectF.right = headOriginX + headRadius;
        rectF.top = headOriginY - headRadius;
        rectF.bottom = headOriginY + headRadius;
        c.drawArc(rectF,180.0f,180.0f,true,paint);

        pMatrix.reset();
        float xscale = headRadius * 2f * progressScale / progressBm.getWidth();
        float yscale = headRadius * 2f * progressScale / progressBm.getHeight();
        pMatrix.postScale(xscale, yscale);
        pMatrix.postTranslate(headOriginX - headRadius * progressScale, headOriginY - headRadius * progressScale);
        c.drawBitmap(progressBm,pMatrix,paint);
    }

    /**
     * Builds one closed outline from the head arc, the right side, the foot arc and the left side,
     * fills it, then draws the bitmap on the head.
     */
    private void initWaterPath(Canvas c){
        //path start  from （left,top) clockwise
        float startX = (headOriginX - headRadius);
        float startY = headOriginY;

        float secondPointX = (headOriginX + headRadius);
        float secondPointY = headOriginY;

        float thirdPointX = (footOriginX + footRadius);
        float thirdPointY = footOriginY;

        float fourthPointX = (footOriginX - footRadius);
        float fourthPointY = footOriginY;

        // Helper points lie a seventh of the gap from the head's side points toward the foot's,
        // inward and down; each side's two quadratic curves meet there.
        float secondHelperChangeX = secondPointX - (Math.abs(secondPointX - thirdPointX) / 7f);
        float secondHelperChangeY = secondPointY + (Math.abs(secondPointY - thirdPointY) / 7f);

        float fourthHelperChangeX = startX + (Math.abs(startX - fourthPointX) / 7f);
        float fourthHelperChangeY = startY + (Math.abs(startY - fourthPointY) / 7f);


        path.reset();
        path.moveTo(startX, startY);

        RectF rectF = new RectF();
        rectF.left = headOriginX - headRadius;
        rectF.right = headOriginX + headRadius;
        rectF.top = headOriginY - headRadius;
        rectF.bottom = headOriginY + headRadius;
        // Sweeping 180 degrees from 180 traces the upper half of the head, ending at its right
        // point.
        path.addArc(rectF, 180f, 180f);

        path.lineTo(secondPointX, secondPointY);

        // Two quadratic curves take the right side from the head's right point through the helper
        // down to the foot's right point.
        path.quadTo(secondPointX - (Math.abs(secondPointX - secondHelperChangeX)/5f), (secondPointY + secondHelperChangeY) / 2f, secondHelperChangeX, secondHelperChangeY);

        path.quadTo(thirdPointX + (Math.abs(secondHelperChangeX - thirdPointX)/6f), (thirdPointY + secondHelperChangeY) / 2f, thirdPointX, thirdPointY);

        rectF.left = footOriginX - footRadius;
        rectF.right = footOriginX + footRadius;
        rectF.top = footOriginY - footRadius;
        rectF.bottom = footOriginY + footRadius;
        // Sweeping 180 degrees from 0 traces the lower half of the foot, from its right point to
        // its left.
        path.addArc(rectF, 0f, 180f);

        path.lineTo(fourthPointX,fourthPointY);

        // Mirrors the right side back up to the start point.
        path.quadTo(fourthPointX - (Math.abs(fourthPointX - fourthHelperChangeX)/6f), (fourthPointY + fourthHelperChangeY) / 2f, fourthHelperChangeX, fourthHelperChangeY);

        path.quadTo(startX + (Math.abs(fourthHelperChangeX - startX) / 5f), (startY + fourthHelperChangeY) / 2f, startX, startY);
        path.close();

        c.drawPath(path,paint);

        // Scales the bitmap to two thirds of the head diameter and offsets it by two thirds of the
        // radius, which centres it on the head; a radius of 30 gives a 40 px image spanning headX
        // - 20 to headX + 20.
        pMatrix.reset();
        float xscale = headRadius * 2f * progressScale / progressBm.getWidth();
        float yscale = headRadius * 2f * progressScale / progressBm.getHeight();
        pMatrix.postScale(xscale, yscale);
        pMatrix.postTranslate(headOriginX - headRadius * progressScale, headOriginY - headRadius * progressScale);
        c.drawBitmap(progressBm,pMatrix,bmPaint);
    }


    /**
     * Any resize restarts the view from its undragged state and cancels running animations.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w,h,oldw,oldh);
        width = w;
        height = h;
        initView();
    }

    /**
     * Divisor for how fast the head shrinks per pixel of body height; the foot uses half of it.
     */
    int rate = 10;

    /**
     * Called when the return animation ends, with this view, just before the rotation starts.
     */
    interface OnBackListener{
        void onBack(WaterView waterView);
    }

    OnBackListener onBackListener;

    public int getDragDistance(){
        // The start diameter plus one and a half paddings, e.g. 2 * 30 + 15 = 75 for originRadius
        // 30.
        return (int) (originRadius * 2 + padding * 1.5f);
    }

    public boolean isAfterDragAndBack(){
        // True once the return has started, since only its start callback clears canDrag, or while
        // the return animation is running.
        if(!canDrag || backAnimator != null && backAnimator.isRunning()){
            return true;
        }
        return false;
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    float lastY;

    private void log(String logString){
        Log.i("waterView", logString);
    }
}
