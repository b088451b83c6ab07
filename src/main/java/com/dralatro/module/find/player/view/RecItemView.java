/*
 * Callback the presenter uses to open a recommended user's details.
 */
package com.dralatro.module.find.player.view;

/**
 * FindPlayers Module
 */
public interface RecItemView {

    void toRecDetail(int userId);
}
