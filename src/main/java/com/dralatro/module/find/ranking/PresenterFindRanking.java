/*
 * Package-private contract for applying one of three filters and for handling a page switch by
 * position.
 */
package com.dralatro.module.find.ranking;

interface PresenterFindRanking {
    void    onFilterAll();
    void   onFilterLocal();
    void onFilterAtt();
    void onSwitchPage(int position);
}
