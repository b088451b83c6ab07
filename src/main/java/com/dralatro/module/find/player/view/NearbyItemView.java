/*
 * Callback the presenter uses to open a nearby player's details.
 */
package com.dralatro.module.find.player.view;

/**
 * FindPlayers Module
 */
public interface NearbyItemView {

    void toNearByDetail(int id);
}
