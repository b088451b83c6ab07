/*
 * Lets the presenter open the screen listing more recommended players.
 */
package com.dralatro.module.find.player.view;

/**
 * FindPlayers Module
 */
public interface TitleItemView {

    void startMoreRecommend();
}
