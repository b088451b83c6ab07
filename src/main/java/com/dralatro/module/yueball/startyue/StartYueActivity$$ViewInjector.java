/*
 * Binds the activity's views by id to its package-visible fields and wires its click handling, and
 * can later clear those bindings. inject looks up each view from source through the finder, casts
 * it to the field's declared type and stores it on the target. Six of the views also get a
 * listener that forwards every click to target.click, which then branches on the view id. reset
 * nulls the same thirteen fields that inject sets, so both lists change together when a binding is
 * added or removed.
 */
package com.dralatro.module.yueball.startyue;

import android.view.View;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;

/**
 * The view local is reused for each clickable view, and it is assigned before its listener is
 * attached. The quoted description is the text that findRequiredView puts in its error when the id
 * is missing from the inflated layout.
 */
public class StartYueActivity$$ViewInjector { public static void inject(final ButterKnife.Finder finder, final com.dralatro.module.yueball.startyue.StartYueActivity target, Object source) { View view; view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'click'");
    target.ivBack = (android.widget.ImageView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.click(p0);
        }
      });
    // The title id comes from the com.evrelia.mrqUtils R class and not from the app's own R, so
    // the layout must contain that library's title view.
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, com.evrelia.mrqUtils.R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_transfer_publish, "field 'tvPublish' and method 'click'");
    target.tvPublish = (android.widget.TextView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ybc_yuestart_time, "field 'ybTime' and method 'click'");
    target.ybTime = (com.dralatro.module.yueball.YueBallCommonView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ybc_yuestart_area, "field 'vbArea' and method 'click'");
    target.vbArea = (com.dralatro.module.yueball.YueBallCommonView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ybc_yuestart_yard, "field 'vbYard' and method 'click'");
    target.vbYard = (com.dralatro.module.yueball.YueBallCommonView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ybc_yuestart_person_count, "field 'vbPersonCount' and method 'click'");
    target.vbPersonCount = (com.dralatro.module.yueball.YueBallCommonView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.click(p0);
        }
      });
    // The views from here down are stored without listeners: the radio group gets its own listener
    // in the activity, and the text inputs are read only when publishing.
    target.rb = (android.widget.RadioGroup) finder.findRequiredView(source, R.id.rg_transfer, "field 'rb'");
    target.etContact = (android.widget.EditText) finder.findRequiredView(source, R.id.et_transfer_introduce, "field 'etContact'");
    target.vbShuoMing = (com.dralatro.module.yueball.YueBallCommonView) finder.findRequiredView(source, R.id.ybc_yuestart_shuoming, "field 'vbShuoMing'");
    target.vbColor = (com.dralatro.module.yueball.YueBallCommonView) finder.findRequiredView(source, R.id.ybc_yuestart_clothcolor, "field 'vbColor'");
    target.vbNotice = (com.dralatro.module.yueball.YueBallCommonView) finder.findRequiredView(source, R.id.ybc_yuestart_notice, "field 'vbNotice'");
    target.etNotice = (android.widget.EditText) finder.findRequiredView(source, R.id.et_startyue_notices, "field 'etNotice'");
  }
  /**
   * reset leaves the listeners on the views themselves; it only drops the activity's references.
   */
  public static void reset(com.dralatro.module.yueball.startyue.StartYueActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPublish = null;
    target.ybTime = null;
    target.vbArea = null;
    target.vbYard = null;
    target.vbPersonCount = null;
    target.rb = null;
    target.etContact = null;
    target.vbShuoMing = null;
    target.vbColor = null;
    target.vbNotice = null;
    target.etNotice = null;
  }
}
