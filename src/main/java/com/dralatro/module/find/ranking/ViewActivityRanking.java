/*
 * Package-private contract that ActivityFindRanking implements: set a filter with its label,
 * finish the screen, and highlight the team or player tab.
 */
package com.dralatro.module.find.ranking;

interface ViewActivityRanking {
    void setFilter(int filter, String txt);
    void setFinish();
    void toTeamFrag();
    void toPlayerFrag();
}
