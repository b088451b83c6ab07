/*
 * Lets a grid RecyclerView size its height to its content. onMeasure measures the first item of
 * each row through measureScrapChild and sums those row heights. It sets that height itself when
 * the sum is below the available size, and otherwise leaves measuring to GridLayoutManager. The
 * two-int scratch array carries each row's size from measureScrapChild back to onMeasure.
 */
package com.dralatro.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Support auto wrap content for RecyclerView
 */
public class WarpContentGridLayoutManager extends GridLayoutManager {

    /**
     * Column count, also used as the loop step so that only one item per row is measured.
     */
    private int mChildPerLines;
    /**
     * Output of measureScrapChild: index 0 holds width plus horizontal margins and index 1 holds
     * height plus vertical margins; it is overwritten for every row.
     */
    private int[] mMeasuredDimension = new int[2];

    public WarpContentGridLayoutManager(Context context, int childPerLines) {
        super(context, childPerLines);
        mChildPerLines = childPerLines;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int height = 0;
        // Steps over row starts: with 3 columns and 7 items, positions 0, 3 and 6 are measured,
        // giving three rows, each taken as tall as its first item.
        for (int i = 0; i < getItemCount(); i += mChildPerLines) {
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);
            height += mMeasuredDimension[1];
        }

        // When the rows fit, the height is the full available size if widthMode is EXACTLY and the
        // summed rows otherwise; when they do not fit, the superclass measures normally.
        if (height < heightSize) {
            setMeasuredDimension(widthSize, widthMode == View.MeasureSpec.EXACTLY ? heightSize : height);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }


    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        // Asks the recycler for a real view bound to this position, so the row height reflects its
        // actual content.
        View view = recycler.getViewForPosition(position);
        // For adding Item Decor Insets to view
        super.measureChildWithMargins(view, 0, 0);
        if (view != null) {
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) view.getLayoutParams();

            // Padding and decoration sizes are taken off the given specs, together with the layout
            // params' size, to form the child's own specs.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    widthSpec,
                    getPaddingLeft() + getPaddingRight() + getDecoratedLeft(view) + getDecoratedRight(view),
                    lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightSpec,
                    getPaddingTop() + getPaddingBottom() + getPaddingBottom() + getDecoratedBottom(view),
                    lp.height);
            view.measure(childWidthSpec, childHeightSpec);

            // lines width 得到实实在在的View Width is width + rect.left + rect.right
            measuredDimension[0] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            // lines height
            measuredDimension[1] =
                    getDecoratedMeasuredHeight(view) + lp.bottomMargin + lp.topMargin;

            // Hands the view back to the recycler's pool so the following layout pass can reuse it
            // instead of inflating again.
            recycler.recycleView(view);
        }
    }
}
