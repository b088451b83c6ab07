/*
 * Binds the four view fields of a DialogTakePart to views found by id in the given source, and
 * reset sets them back to null.
 */
package com.dralatro.dialog;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;

public class DialogTakePart$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id fails here instead of leaving a null field
   * for initView to hit.
   */
  public static void inject(ButterKnife.Finder finder, final com.dralatro.dialog.DialogTakePart target, Object source) {
    target.tvNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_insurance_num, "field 'tvNum'");
    target.ivIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_dialog_takepart, "field 'ivIcon'");
    target.tvText = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_dialog_takepart, "field 'tvText'");
    target.btnSure = (android.widget.Button) finder.findRequiredView(source, R.id.btn_dialog_takepart, "field 'btnSure'");
  }

  public static void reset(com.dralatro.dialog.DialogTakePart target) {
    target.tvNum = null;
    target.ivIcon = null;
    target.tvText = null;
    target.btnSure = null;
  }
}
