/*
 * Binds each view field of YueDetailActivity to the view with the matching id in the source, and
 * sends clicks on the back and edit views to the activity's click method. reset nulls the same
 * nineteen fields that inject sets. inject can only succeed once the source holds the activity's
 * layout, because every lookup uses findRequiredView, which fails when an id has no view.
 */
package com.dralatro.module.yueball.yuedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;

public class YueDetailActivity$$ViewInjector {
  /**
   * Each lookup passes a description string; ButterKnife uses it in the exception it throws when
   * the view is missing, which names the field and method that needed it.
   */
  public static void inject(ButterKnife.Finder finder, final YueDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'click'");
    target.ivBack = (ImageView) view;
    // This listener and the one for the edit icon pass the clicked view to target.click, which
    // branches on the view's id, so one method handles both buttons.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // This title id comes from the com.evrelia.mrqUtils R class, not the app's own R, so the layout
    // must include a view from that library.
    target.tvTitle = (TextView) finder.findRequiredView(source, com.evrelia.mrqUtils.R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_yueball_detail_edit, "field 'ivEdit' and method 'click'");
    target.ivEdit = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // Each cast must match the view's class in the layout; a view of another type at one of these
    // ids throws ClassCastException here, not later.
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_yueball_detail_time, "field 'tvTime'");
    target.tvPersonCount = (TextView) finder.findRequiredView(source, R.id.tv_yueball_detail_personcount, "field 'tvPersonCount'");
    target.ivLeft = (ImageView) finder.findRequiredView(source, R.id.iv_yueball_icon_left, "field 'ivLeft'");
    target.tvLeft = (TextView) finder.findRequiredView(source, R.id.tv_yueball_detail_left, "field 'tvLeft'");
    target.ivRight = (ImageView) finder.findRequiredView(source, R.id.iv_yueball_detail_right, "field 'ivRight'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_yueball_detail_right, "field 'tvRight'");
    target.tvPosition = (TextView) finder.findRequiredView(source, R.id.tv_yueball_detail_position, "field 'tvPosition'");
    target.tvFee = (TextView) finder.findRequiredView(source, R.id.tv_yueball_detail_fee, "field 'tvFee'");
    target.tvColor = (TextView) finder.findRequiredView(source, R.id.tv_yueball_detail_color, "field 'tvColor'");
    target.tvNote = (TextView) finder.findRequiredView(source, R.id.tv_yueball_detail_note, "field 'tvNote'");
    target.ivVs = (ImageView) finder.findRequiredView(source, R.id.iv_yueball_detail_vsicon, "field 'ivVs'");
    target.llMiddle = (LinearLayout) finder.findRequiredView(source, R.id.ll_container_middle, "field 'llMiddle'");
    target.tvNoTeamFight = (TextView) finder.findRequiredView(source, R.id.tv_no_team_fight, "field 'tvNoTeamFight'");
    target.lv = (ListView) finder.findRequiredView(source, R.id.lv_yue_detail, "field 'lv'");
    target.tvContactMethod = (TextView) finder.findRequiredView(source, R.id.tv_yueball_detail_contact_method, "field 'tvContactMethod'");
    target.ivContactMethod = (ImageView) finder.findRequiredView(source, R.id.iv_yueball_contact_method, "field 'ivContactMethod'");
  }

  /**
   * After this runs, every injected field is null until inject runs again, so no code may touch
   * these fields in between. The click listeners set on the views are left in place.
   */
  public static void reset(YueDetailActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivEdit = null;
    target.tvTime = null;
    target.tvPersonCount = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvPosition = null;
    target.tvFee = null;
    target.tvColor = null;
    target.tvNote = null;
    target.ivVs = null;
    target.llMiddle = null;
    target.tvNoTeamFight = null;
    target.lv = null;
    target.tvContactMethod = null;
    target.ivContactMethod = null;
  }
}
