/*
 * Wires SeekTeamAndPlayerActivity's view fields to the views found in source. Each lookup goes
 * through ButterKnife's Finder, and five of the views get click listeners that all forward to
 * target.click, which tells them apart by view id. inject has to run after the layout is in place,
 * because findRequiredView fails when an id is absent. The description string is used in that
 * failure's message. reset nulls the bound fields but leaves the click listeners on the views.
 */
package com.dralatro.module.transfer.seek;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.dralatro.view.ImageSelectView;

public class SeekTeamAndPlayerActivity$$ViewInjector {
  /**
   * The order of lookups does not matter, because each one only reads from source and writes a
   * separate field. A missing id stops injection at that lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.dralatro.module.transfer.seek.SeekTeamAndPlayerActivity target, Object source) {
    View view;
    // The publish button is both stored and given a click listener, so its clicks reach
    // target.click with this view.
    view = finder.findRequiredView(source, R.id.tv_transfer_publish, "field 'tvPublish' and method 'click'");
    target.tvPublish = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.click(view);
        }
      });
    // The title id comes from the R class of com.evrelia.mrqUtils, not from the app's own R.
    target.tvTitle = (TextView) finder.findRequiredView(source, com.evrelia.mrqUtils.R.id.title, "field 'tvTitle'");
    // The back view is also routed to target.click, which finishes the activity for this id.
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'click'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.click(view);
        }
      });
    // The image selector is stored without a listener. The activity toggles its visibility against
    // llContainer.
    target.selectView = (ImageSelectView) finder.findRequiredView(source, R.id.isv_select_image_view, "field 'selectView'");
    // This container is the tap target that opens the photo chooser through click, and it is
    // hidden once images come back.
    view = finder.findRequiredView(source, R.id.ll_transfer_selectone_image, "field 'llContainer' and method 'click'");
    target.llContainer = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.click(view);
        }
      });
    // The grid receives LaberAdapter in the activity's initView.
    target.gv = (GridView) finder.findRequiredView(source, R.id.gv_transfer_seek_team_player, "field 'gv'");
    target.tvUserName = (TextView) finder.findRequiredView(source, R.id.tv_transfer_userName, "field 'tvUserName'");
    target.tvPosition = (TextView) finder.findRequiredView(source, R.id.tv_transfer_position, "field 'tvPosition'");
    target.tvArea = (TextView) finder.findRequiredView(source, R.id.tv_transfer_active_area, "field 'tvArea'");
    target.etContactMethod = (EditText) finder.findRequiredView(source, R.id.et_transfer_contact_method, "field 'etContactMethod'");
    target.tvIntroduce = (TextView) finder.findRequiredView(source, R.id.tv_transfer_introduce, "field 'tvIntroduce'");
    target.etIntroduce = (EditText) finder.findRequiredView(source, R.id.et_transfer_introduce, "field 'etIntroduce'");
    // The radio group is bound here, and the activity attaches its own checked-change listener
    // later to switch the contact input rules.
    target.rg = (RadioGroup) finder.findRequiredView(source, R.id.rg_transfer, "field 'rg'");
    target.rbPhone = (RadioButton) finder.findRequiredView(source, R.id.rb_transfer_phone, "field 'rbPhone'");
    target.rbQQ = (RadioButton) finder.findRequiredView(source, R.id.rb_transfer_qq, "field 'rbQQ'");
    target.rbWeixin = (RadioButton) finder.findRequiredView(source, R.id.rb_transfer_weixin, "field 'rbWeixin'");
    target.ivPhoto = (ImageView) finder.findRequiredView(source, R.id.iv_transfer_personal_image, "field 'ivPhoto'");
    target.tvPhoto = (TextView) finder.findRequiredView(source, R.id.tv_transfer_photo_personalorteam, "field 'tvPhoto'");
    target.tvUserName1 = (TextView) finder.findRequiredView(source, R.id.tv_transfer_userName1, "field 'tvUserName1'");
    target.tvLable = (TextView) finder.findRequiredView(source, R.id.tv_transfer_label, "field 'tvLable'");
    target.tvPosition1 = (TextView) finder.findRequiredView(source, R.id.tv_transfer_position1, "field 'tvPosition1'");
    // The position row is looked up only to attach a click listener, so no field holds it and
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_transfer_position, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.click(view);
        }
      });
    // The area row is likewise bound for clicks only. click opens the area picker for this id.
    view = finder.findRequiredView(source, R.id.rl_transfer_area, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.click(view);
        }
      });
  }

  /**
   * Clears the same fields inject set, leaving only the two click-only rows untouched. Listeners
   * already set on views stay attached.
   */
  public static void reset(com.dralatro.module.transfer.seek.SeekTeamAndPlayerActivity target) {
    target.tvPublish = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.selectView = null;
    target.llContainer = null;
    target.gv = null;
    target.tvUserName = null;
    target.tvPosition = null;
    target.tvArea = null;
    target.etContactMethod = null;
    target.tvIntroduce = null;
    target.etIntroduce = null;
    target.rg = null;
    target.rbPhone = null;
    target.rbQQ = null;
    target.rbWeixin = null;
    target.ivPhoto = null;
    target.tvPhoto = null;
    target.tvUserName1 = null;
    target.tvLable = null;
    target.tvPosition1 = null;
  }
}
