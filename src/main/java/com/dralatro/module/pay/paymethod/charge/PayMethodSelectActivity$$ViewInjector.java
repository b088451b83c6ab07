/*
 * Binds PayMethodSelectActivity's views and click handlers to its fields, looking each view up by
 * id in the source through ButterKnife's Finder. inject must run after the layout is set, because
 * findRequiredView needs the views to exist. Every click it wires goes to the target's single
 * click method, which tells the views apart by id: the two payment-method rows, the confirm button
 * and back. reset clears the stored fields again.
 */
package com.dralatro.module.pay.paymethod.charge;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.mrqUtils.R;

public class PayMethodSelectActivity$$ViewInjector{
/**
 * Each lookup is required, so a layout without one of these ids fails here instead of leaving a
 * null field. The quoted text names the field or method in that failure.
 */
public static void inject(ButterKnife.Finder finder, final com.dralatro.module.pay.paymethod.charge.PayMethodSelectActivity target, Object source) {
    View view;
        view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.cb_pay_method_weixin, "field 'cbWeiXin'");
        target.cbWeiXin = (CheckBox) view;
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.cb_pay_method_bao, "field 'cBao'");
        target.cBao = (CheckBox) view;
        // The confirm button is looked up once and used for both its field and its listener.
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.btn_pay_method, "field 'btnPayMethod' and method 'click'");
        target.btnPayMethod = (Button) view;
        view.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(
              android.view.View clicked
            ) {
              target.click(clicked);
            }
          });
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.tv_pay_method_select_price, "field 'tvAmount'");
        target.tvAmount = (TextView) view;
        // The two payment rows and back get a listener but no field, because click needs nothing
        // from them except their id.
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.rl_pay_method_weixin, "method 'click'");
        view.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(
              android.view.View clicked
            ) {
              target.click(clicked);
            }
          });
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.rl_pay_method_bao, "method 'click'");
        view.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(
              android.view.View clicked
            ) {
              target.click(clicked);
            }
          });
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.back, "method 'click'");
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

/**
 * Only the stored fields are cleared; the listeners set in inject stay on their views.
 */
public static void reset(com.dralatro.module.pay.paymethod.charge.PayMethodSelectActivity target) {
        target.tvTitle = null;
        target.cbWeiXin = null;
        target.cBao = null;
        target.btnPayMethod = null;
        target.tvAmount = null;
}

}
