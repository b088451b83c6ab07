/*
 * Draws a six-axis radar chart. onDraw strokes four nested hexagons, then three axes with a text
 * label at each outer vertex, and fills a translucent hexagon whose vertices sit along the axes
 * according to six ratios. Each ratio starts at 0 and is changed by setPoint or setPoints, which
 * both call invalidate. All sizes scale from the view width, while the height only fixes the
 * centre. Each drawing helper resets the shared sixPath before building its shape.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SixAngleShape extends View {
    Path sixPath ;
    Paint paint ;
    Paint contentPaint ;
    /**
     * Six ratios in vertex order: left, upper-left, upper-right, right, lower-right, lower-left.
     * Each is 0 for the inner start point and 1 for the outer ring.
     */
    List<Float> ratios;
    /**
     * Vertical reach of each hexagon as a fraction of its horizontal reach. It is close to the
     * 0.866 a regular hexagon would need.
     */
    public static final float VH = 0.85f;
    Paint txtPaint ;
    int textSize ;

    public SixAngleShape(Context context) {
        super(context);
        init();
    }

    /**
     * Updates the paint and field only; the change appears at the next draw.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        txtPaint.setTextSize(this.textSize);
    }

    private void init() {
        sixPath = new Path();
        textSize = DensityUtil.sp2px(12);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.5f);
        paint.setColor(Color.parseColor("#888888"));
        contentPaint = new Paint();
        contentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        contentPaint.setAntiAlias(true);
        // The leading 4c is the alpha byte, so the filled area is drawn at about 30% opacity over
        // the rings.
        contentPaint.setColor(Color.parseColor("#4c31bec5"));
        contentPaint.setStrokeWidth(1.5f);
        contentPaint.setStrokeJoin(Paint.Join.ROUND);
        txtPaint = new Paint();
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setAntiAlias(true);
        txtPaint.setColor(Color.parseColor("#ffffff"));
        txtPaint.setTextAlign(Paint.Align.CENTER);
        txtPaint.setTextSize(textSize);
        // Filling six zeros up front makes indices 0 to 5 valid for get and set; any other index
        // throws IndexOutOfBoundsException.
        ratios = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ratios.add(0f);
        }
    }

    public SixAngleShape(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SixAngleShape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The four rings use width/2.9, /3.9, /6 and /11. A width of 290 gives horizontal reaches
        // of 100, about 74.4, about 48.3 and about 26.4.
        float deltaX = getWidth()/2.9f;
        float deltaY = deltaX*VH ;
        drawSixShape(canvas, deltaX, deltaY);

        deltaX = getWidth()/3.9f ;
        deltaY = deltaX*VH;
        drawSixShape(canvas, deltaX, deltaY);

        deltaX = getWidth()/6f ;
        deltaY = deltaX*VH;
        drawSixShape(canvas, deltaX, deltaY );

        deltaX = getWidth()/11f ;
        deltaY = deltaX*VH;
        drawSixShape(canvas, deltaX, deltaY);

        // The axes and labels use the outer ring's size, so they end at its vertices.
        deltaX = getWidth() / 2.9f;
        deltaY = deltaX * VH;
        drawLines(canvas, deltaX, deltaY);

        // Ratio 0 maps to a 4 by 5 pixel hexagon around the centre, not a single point. Ratio 1
        // maps to the outer ring.
        deltaX = 4f;
        deltaY = 5f;
        drawContent(canvas, deltaX, deltaY, getWidth() / 2.9f, getWidth() / 2.9f * VH);
    }

    private void drawLines(Canvas canvas, float deltaX, float deltaY) {
        float cx = getWidth()/2f;
        float cy = getHeight()/2f;
        float lx1 = cx-deltaX;
        // lx2 and lx4 are the x positions of the slanted vertices, half the horizontal reach
        // either side of the centre.
        float lx2 = (lx1+cx)/2f;
        float lx3 = cx + deltaX ;
        float lx4 = (cx+lx3)/2f ;
        float ly1 = cy - deltaY;
        float ly2 = cy + deltaY;
        canvas.drawLine(lx1, cy, lx3, cy, paint);
        canvas.drawLine(lx2, ly1, lx4, ly2, paint);
        canvas.drawLine(lx4, ly1, lx2, ly2, paint);
        // Each side label is aligned so it ends or starts 2 px outside its vertex. The 0.4 *
        // textSize offset roughly centres the baseline-anchored text on the axis.
        txtPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("传球", lx1-2.f, cy + textSize * 0.4f, txtPaint);
        txtPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("盘带", lx2, ly1-5.f, txtPaint);
        canvas.drawText("射门", lx4, ly1-5.f, txtPaint);
        txtPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("防守",lx3+2.f, cy + textSize*0.4f, txtPaint);
        txtPaint.setTextAlign(Paint.Align.CENTER);
        // Bottom labels sit one text height below the lower vertices because text is drawn upward
        // from its baseline.
        canvas.drawText("身体", lx4, ly2 + textSize, txtPaint);
        canvas.drawText("意识",lx2, ly2+textSize, txtPaint);
    }

    private void drawContent(Canvas canvas, float deltaX, float deltaY, float minDeltaX, float minDeltaY) {
        sixPath.reset();
        float cx = getWidth()/2f;
        float cy = getHeight()/2f;
        // Each vertex moves from its inner start point toward the same vertex of the outer ring.
        // With width 290 and ratio 0.5, x1 = (cx - 4) + ((cx - 100) - (cx - 4)) * 0.5 = cx - 52.
        float x1 = getValueInRange(ratios.get(0), cx-deltaX, cx - minDeltaX);
        // The left and right vertices stay on the centre line, so only their x depends on the
        // ratio.
        float y1 = getValueInRange(ratios.get(0), cy, cy);
        float x2 = getValueInRange(ratios.get(1), (cx-deltaX + cx)/2f, (cx-minDeltaX + cx)/2f);
        float y2 = getValueInRange(ratios.get(1), cy - deltaY, cy - minDeltaY) ;
        float x3 = getValueInRange(ratios.get(2), (cx + deltaX + cx)/2f, (cx+minDeltaX + cx)/2f);
        float y3 = getValueInRange(ratios.get(2), cy - deltaY, cy - minDeltaY) ;
        float x4 = getValueInRange(ratios.get(3), cx + deltaX, cx + minDeltaX);
        float y4 = getValueInRange(ratios.get(3), cy, cy);
        float x5 = getValueInRange(ratios.get(4), (cx+deltaX + cx)/2f, (cx+minDeltaX + cx)/2f);
        float y5 = getValueInRange(ratios.get(4), cy + deltaY, cy + minDeltaY) ;
        float x6 = getValueInRange(ratios.get(5), (cx-deltaX + cx)/2f, (cx-minDeltaX + cx)/2f);
        float y6 = getValueInRange(ratios.get(5), cy + deltaY , cy + minDeltaY) ;
        sixPath.moveTo(x1, y1);
        sixPath.lineTo(x2, y2);
        sixPath.lineTo(x3, y3);
        sixPath.lineTo(x4, y4);
        sixPath.lineTo(x5, y5);
        sixPath.lineTo(x6, y6);
        sixPath.lineTo(x1, y1);
        sixPath.close();
        canvas.drawPath(sixPath, contentPaint);
    }

    /**
     * Vertices go left, upper-left, upper-right, right, lower-right, lower-left, the same order
     * drawContent uses for the ratios.
     */
    private void drawSixShape(Canvas canvas, float deltaX, float deltaY) {
        sixPath.reset();
        float cx = getWidth()/2f;
        float cy = getHeight()/2f;
        float x1 = cx - deltaX ;
        float x2 = (cx+x1)/2f ;
        float x3 = deltaX + cx ;
        float x4 = (x3+cx)/2f ;
        float y1 = cy-deltaY ;
        float y2 = cy + deltaY ;
        sixPath.moveTo(x1, cy);
        sixPath.lineTo(x2, y1);
        sixPath.lineTo(x4, y1);
        sixPath.lineTo(x3, cy);
        sixPath.lineTo(x4, y2);
        sixPath.lineTo(x2, y2);
        sixPath.lineTo(x1, cy);
        sixPath.close();
        canvas.drawPath(sixPath, paint);
    }

    /**
     * The ratio is not clamped: a value above 1 pushes the vertex past the outer ring, and a
     * negative value moves it across the centre.
     */
    public void setPoint(int index, float ratio){
        ratios.set(index, ratio);
        invalidate();
    }

    /**
     * 按照顺序，依次为: 传球,盘带,射门,防守,身体,意识
     */
    public void setPoints(float cr, float mr, float dr, float sr, float yr, float skr){
        // The parameters map to ratios 0 to 5, which are the left, upper-left, upper-right, right,
        // lower-right and lower-left vertices.
        ratios.set(0, cr);
        ratios.set(1, mr);
        ratios.set(2, dr);
        ratios.set(3, sr);
        ratios.set(4, yr);
        ratios.set(5, skr);
        invalidate();
    }

    /**
     * Linear interpolation, e.g. ratio 0.25 between 10 and 50 gives 10 + 40 * 0.25 = 20.
     */
    private float getValueInRange(float ratio, float startValue, float endValue){
        return startValue+(endValue-startValue)*ratio ;
    }
}
