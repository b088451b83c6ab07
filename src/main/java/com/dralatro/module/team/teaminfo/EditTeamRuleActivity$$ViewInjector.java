/*
 * Binds EditTeamRuleActivity's title text and two edit fields to views found in the source. Both
 * the back and title_button views are routed to the activity's single onClick, and reset clears
 * the field references again.
 */
package com.dralatro.module.team.teaminfo;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.mrqUtils.R;

public class EditTeamRuleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralatro.module.team.teaminfo.EditTeamRuleActivity target, Object source) {
    // The title id comes from a different R class than the other ids, so both resource tables must
    // define their ids.
    target.mTitle = (TextView) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mRuleTitle = (EditText) finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.rule_title, "field 'mRuleTitle'");
    target.mRuleContent = (EditText) finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.rule_content, "field 'mRuleContent'");
    // Both listeners call the same target.onClick, which tells the buttons apart by view id.
    finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.back, "method 'onClick'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View view
        ) {
          target.onClick(view);
        }
      });
    finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.title_button, "method 'onClick'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View view
        ) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the three field references are cleared; the click listeners set in inject stay on the
   * views.
   */
  public static void reset(com.dralatro.module.team.teaminfo.EditTeamRuleActivity target) {
    target.mTitle = null;
    target.mRuleTitle = null;
    target.mRuleContent = null;
  }
}
