/*
 * Handles the medal screen's two title-bar actions: going back and opening the explanation.
 */
package com.dralatro.module.medal.presenter;

public interface MedalListPresenter {
    void onBackClick();
    void onExplainClick();
}
