/*
 * Binds MarkPositionActivity's four view fields from its content view and routes clicks on the
 * back view and the confirm text to target.click. findRequiredView fails with the given
 * description if an id is absent. reset nulls every bound field.
 */
package com.dralatro.module.transfer.mark;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;

public class MarkPositionActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MarkPositionActivity target, Object source) {
        View view;
        // The back view is stored and also wired to click, which finishes the activity.
        view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'click'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.click(p0);
            }
        });

        // The title id is taken from com.evrelia.mrqUtils.R rather than the app's R class.
        target.tvTitle = (TextView) finder.findRequiredView(source, com.evrelia.mrqUtils.R.id.title, "field 'tvTitle'");

        // The confirm text shares the same click handler, which tells the two views apart by id.
        view = finder.findRequiredView(source, R.id.tv_transfer_posselect, "field 'tvSure' and method 'click'");
        target.tvSure = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.click(p0);
            }
        });

        target.lv = (ListView) finder.findRequiredView(source, R.id.lv_transfer_posselect, "field 'lv'");
    }

    /**
     * Clears all four references that inject set.
     */
    public static void reset(MarkPositionActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.tvSure = null;
        target.lv = null;
    }
}
