/*
 * Binds the views of YueMainActivity's layout to its fields and sends clicks to its click method.
 * inject looks up each id in source with findRequiredView, casts the view to the field's type and,
 * for five of the views, sets a listener that passes the clicked view on to target.click. reset
 * nulls the eight fields again but leaves the listeners on the views. inject must run after the
 * layout is in place, because every lookup is a required one.
 */
package com.dralatro.module.yueball.yuemain;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;

public class YueMainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralatro.module.yueball.yuemain.YueMainActivity target, Object source) {
    View view;
    // The third argument only describes what the lookup is for, so a failure can name the field
    // and method when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'click'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_yuemain_area, "field 'tvArea' and method 'click'");
    target.tvArea = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    target.pager = (ViewPager) finder.findRequiredView(source, R.id.vp_yuemain, "field 'pager'");
    target.tvLeft = (TextView) finder.findRequiredView(source, R.id.left_txt, "field 'tvLeft'");
    target.lineLeft = (TextView) finder.findRequiredView(source, R.id.left_line, "field 'lineLeft'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.right_text, "field 'tvRight'");
    target.lineRight = (TextView) finder.findRequiredView(source, R.id.right_line, "field 'lineRight'");
    view = finder.findRequiredView(source, R.id.btn_yuemain_toyue, "field 'btnYueMain' and method 'click'");
    target.btnYueMain = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // These two ids come from a different R class than the others. They fill no field and only
    // route taps on the left and right tabs to click.
    view = finder.findRequiredView(source, com.obmevia.zmtfeeds.R.id.left, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, com.obmevia.zmtfeeds.R.id.right, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  public static void reset(com.dralatro.module.yueball.yuemain.YueMainActivity target) {
    target.ivBack = null;
    target.tvArea = null;
    target.pager = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvRight = null;
    target.lineRight = null;
    target.btnYueMain = null;
  }
}
