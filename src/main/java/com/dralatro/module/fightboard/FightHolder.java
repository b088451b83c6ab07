/*
 * Groups a drawable, a position and a player in one mutable object; set overwrites all three
 * fields, as the constructor does.
 */
package com.dralatro.module.fightboard;

import android.graphics.drawable.Drawable;

public class FightHolder {

    Drawable draw;
    int position;
    BeanFBPlayer player;

    public FightHolder(Drawable draw, int position, BeanFBPlayer player) {
        this.draw = draw;
        this.position = position;
        this.player = player;
    }

    public void set(Drawable draw, int position, BeanFBPlayer player) {
        this.draw = draw;
        this.position = position;
        this.player = player;
    }
}
