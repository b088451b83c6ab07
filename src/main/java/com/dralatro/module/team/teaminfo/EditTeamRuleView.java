/*
 * View side of the rule editor that the presenter fills and queries.
 */
package com.dralatro.module.team.teaminfo;

import android.content.Context;

public interface EditTeamRuleView {
    void setRuleTitle(String ruleTitle);

    void setRuleContent(String ruleContent);

    int getTeamId();

    Context getContext();
}
