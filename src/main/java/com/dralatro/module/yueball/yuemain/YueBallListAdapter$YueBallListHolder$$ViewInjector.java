/*
 * Binds the views of one list row to the fields of YueBallListAdapter.YueBallListHolder, and
 * clears them again. inject finds each field's view in the source by its resource id through
 * ButterKnife's Finder, then casts it to the field's type. findRequiredView fails when an id is
 * missing from the layout, and the quoted field name appears in its message. reset sets each of
 * the same fields back to null. The holder's constructor calls ButterKnife.inject on its item
 * view, which leads here, so the row layout must contain every id listed below.
 */
package com.dralatro.module.yueball.yuemain;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;

public class YueBallListAdapter$YueBallListHolder$$ViewInjector {
    public YueBallListAdapter$YueBallListHolder$$ViewInjector() {
    }

    /**
     * Each lookup is cast to the field's declared type, so a layout view of another type at that
     * id fails with a ClassCastException. viewDivider is kept as a plain View and needs no cast.
     */
    public static void inject(ButterKnife.Finder finder, final YueBallListAdapter.YueBallListHolder target, Object source) {
        target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_yueball_item_time, "field \'tvTime\'");
        target.tvPerCount = (TextView) finder.findRequiredView(source, R.id.tv_yueball_item_personcount, "field \'tvPerCount\'");
        target.ivIcon = (ImageView) finder.findRequiredView(source, R.id.iv_yueball_list_icon, "field \'ivIcon\'");
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_yueball_item_name, "field \'tvName\'");
        target.tvPhone = (TextView) finder.findRequiredView(source, R.id.tv_yueball_item_phone, "field \'tvPhone\'");
        target.tvApplyFight = (TextView) finder.findRequiredView(source, R.id.tv_yueball_item_apply_fight, "field \'tvApplyFight\'");
        target.tvPosition = (TextView) finder.findRequiredView(source, R.id.tv_yueball_item_position, "field \'tvPosition\'");
        target.tvFee = (TextView) finder.findRequiredView(source, R.id.tv_yueball_item_fee, "field \'tvFee\'");
        target.tvColor = (TextView) finder.findRequiredView(source, R.id.tv_yueball_item_color, "field \'tvColor\'");
        target.tvNote = (TextView) finder.findRequiredView(source, R.id.tv_yueball_item_note, "field \'tvNote\'");
        target.tvOld = (TextView) finder.findRequiredView(source, R.id.tv_yueball_item_old, "field \'tvOld\'");
        target.ivSuccess = (ImageView) finder.findRequiredView(source, R.id.iv_yueball_item_success, "field \'ivSuccess\'");
        // llContainer and llContainer1 are separate ids. The adapter shows or hides the first and
        // adds accepted-team icons into the second.
        target.llContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_yueball_container, "field \'llContainer\'");
        target.ivCopyOrDail = (ImageView) finder.findRequiredView(source, R.id.iv_yueball_phone_copy_or_dail, "field \'ivCopyOrDail\'");
        target.llContactMethod = (LinearLayout) finder.findRequiredView(source, R.id.ll_yueball_container_contact_method, "field \'llContactMethod\'");
        target.llSchool = (LinearLayout) finder.findRequiredView(source, R.id.ll_school, "field \'llSchool\'");
        target.llFee = (LinearLayout) finder.findRequiredView(source, R.id.ll_fee, "field \'llFee\'");
        target.llColor = (LinearLayout) finder.findRequiredView(source, R.id.ll_color, "field \'llColor\'");
        target.llNote = (LinearLayout) finder.findRequiredView(source, R.id.ll_note, "field \'llNote\'");
        target.llContainer1 = (LinearLayout) finder.findRequiredView(source, R.id.ll_yueball_container1, "field \'llContainer1\'");
        target.viewDivider = finder.findRequiredView(source, R.id.view_yueitem_divider, "field \'viewDivider\'");
    }

    /**
     * Clears every field set in inject so the holder stops referencing its views. It does not
     * touch rootView, which the holder sets itself, and it removes no listeners.
     */
    public static void reset(YueBallListAdapter.YueBallListHolder target) {
        target.tvTime = null;
        target.tvPerCount = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvApplyFight = null;
        target.tvPosition = null;
        target.tvFee = null;
        target.tvColor = null;
        target.tvNote = null;
        target.tvOld = null;
        target.ivSuccess = null;
        target.llContainer = null;
        target.ivCopyOrDail = null;
        target.llContactMethod = null;
        target.llSchool = null;
        target.llFee = null;
        target.llColor = null;
        target.llNote = null;
        target.llContainer1 = null;
        target.viewDivider = null;
    }
}
