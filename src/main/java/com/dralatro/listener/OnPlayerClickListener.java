/*
 * Reports a chosen player by its team id and player id.
 */
package com.dralatro.listener;

public interface OnPlayerClickListener{
    void  onPlayerSelected(int teamId,int playerId);
}
