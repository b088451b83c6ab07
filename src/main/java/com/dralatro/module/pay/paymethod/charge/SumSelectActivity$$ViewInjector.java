/*
 * Binds SumSelectActivity's back view, title, list and confirm button by id. Back and confirm both
 * send clicks to the target's click method, which tells them apart by id, and reset clears the
 * three stored fields.
 */
package com.dralatro.module.pay.paymethod.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;

public class SumSelectActivity$$ViewInjector{
/**
 * Every view is required, so a missing id fails at inject time instead of leaving a null field.
 */
public static void inject(ButterKnife.Finder finder, final com.dralatro.module.pay.paymethod.charge.SumSelectActivity target, Object source) {
    View view;
        view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'click'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(
              android.view.View clicked
            ) {
              target.click(clicked);
            }
          });
        view = finder.findRequiredView(source, com.evrelia.mrqUtils.R.id.title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.lv_sum_select, "field 'lv'");
        target.lv = (ListView) view;
        // The confirm button gets only a listener, because click needs nothing but its id.
        view = finder.findRequiredView(source, R.id.btn_sum_select, "method 'click'");
        view.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(
              android.view.View clicked
            ) {
              target.click(clicked);
            }
          });
}

public static void reset(com.dralatro.module.pay.paymethod.charge.SumSelectActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.lv = null;
}

}
