/*
 * Draws a column of index strings and reports which one the finger is over. onMeasure sizes the
 * cells from the screen dimensions and centers the column vertically. onDraw paints each string in
 * its cell, with the touched one in gray. Touch events map the finger's Y to a cell index and pass
 * that string to the listener.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;

public class QuickIndexBar extends View {
    private ArrayList<String> indexTexts;
    private Paint paint;
    private float cellHeight;
    private int cellWidth;
    /**
     * Vertical offset of the first cell, not the view height; it is negative when the cells are
     * taller than the view.
     */
    private float height;
    /**
     * Highlighted index, or -1 for none.
     */
    private int lastIndex = -1;
    private int currentIndex;
    private onLetterUpdateListener onLetterUpdateListener;

    public ArrayList<String> getIndexText() {
        return indexTexts;
    }

    public void setIndexText(ArrayList<String> indexTexts) {
        this.indexTexts = indexTexts;
    }

    public QuickIndexBar(Context context, ArrayList<String> indexText) {
        super(context);
        indexTexts = indexText;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.sp2px(14));
        paint.setColor(Color.WHITE);
    }

    public void setOnLetterUpdateListener(onLetterUpdateListener onLetterUpdateListener) {
        this.onLetterUpdateListener = onLetterUpdateListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < indexTexts.size(); i++) {
            String text = indexTexts.get(i);
            float x = cellWidth * 0.5f - paint.measureText(text) * 0.5f;
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            // The baseline is the cell's center plus half the text's bound height, which centers
            // the glyphs in the cell.
            float y = cellHeight * 0.5f + rect.height() * 0.5f + i * cellHeight + height;
            paint.setColor(lastIndex == i&&lastIndex!=-1?Color.GRAY:Color.WHITE);
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Lifting the finger clears the highlight; the invalidate below redraws without
                // it.
                lastIndex = -1;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                onTouch(event);
                break;
        }
        invalidate();
        return true;
    }

    private void onTouch(MotionEvent event) {
        // The cast truncates toward zero, so a touch up to one cell above the first still maps to
        // 0. With cellHeight 64 and offset 128, y 300 gives (300-128)/64 = 2.68, which is index 2.
        currentIndex = (int) ((event.getY() - height) / cellHeight);
        if (currentIndex >= 0 && currentIndex < indexTexts.size()) {

            String currentLetter = indexTexts.get(currentIndex);
            if (onLetterUpdateListener != null) {
                onLetterUpdateListener.onLetterUpdate(currentLetter);
            }
            lastIndex = currentIndex;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cells are sized from the screen size, not from the measure specs.
        cellWidth = (int) (DensityUtil.DIM_SCREEN_WIDTH / 12f);
        cellHeight = DensityUtil.DIM_SCREEN_HEIGHT / 30f;
        // With 26 cells of 64 px in a 1920 px view, the offset is (1920-1664)/2 = 128.
        height = ((getMeasuredHeight() - cellHeight * indexTexts.size())) / 2f;
    }

    public interface onLetterUpdateListener {
        void onLetterUpdate(String letter);
    }

}
