/*
 * Lets the presenter read and clear the current search text.
 */
package com.dralatro.module.find.player.view;

/**
 * FindPlayers Module
 */
public interface SearchItemView {
    String getSearchKey();
    void clearSearchKey();
}
