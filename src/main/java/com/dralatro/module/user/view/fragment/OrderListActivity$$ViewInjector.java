/*
 * Binds the order list screen's tab titles, dividers and left container from a ButterKnife Finder
 * source, and sends clicks on the left tab, the right tab and the back view to the activity's own
 * onClick. reset clears the five bound fields.
 */
package com.dralatro.module.user.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;

public class OrderListActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final OrderListActivity target, Object source)
    {
        // findRequiredView fails with the given description when the id is not in the source, so
        // every one of these views must exist in the layout.
        target.mLeftTitle = (TextView) finder.findRequiredView(source, R.id.left_title, "field 'mLeftTitle'");
        target.mLeftDivider = (View) finder.findRequiredView(source, R.id.left_divider, "field 'mLeftDivider'");
        target.mRightTitle = (TextView) finder.findRequiredView(source, R.id.right_title, "field 'mRightTitle'");
        target.mRightDivider = (View) finder.findRequiredView(source, R.id.right_divider, "field 'mRightDivider'");
        // The left container is both a stored field and a click source, so it is looked up once
        // and used for both.
        View view = (View) finder.findRequiredView(source, R.id.left_container, "field 'mLeftContainer' and method 'onClick'");
        target.mLeftContainer = (FrameLayout) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        // Back and right_container only need listeners, so no field keeps them.
        finder.findRequiredView(source, R.id.back, "method 'onClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        finder.findRequiredView(source, R.id.right_container, "method 'onClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared. The click listeners set in inject stay on the views.
     */
    public static void reset(OrderListActivity target)
    {
        target.mLeftTitle = null;
        target.mLeftDivider = null;
        target.mRightTitle = null;
        target.mRightDivider = null;
        target.mLeftContainer = null;
    }
}
