/*
 * Lists the star card screen's actions: finishing, saving, sharing, leaving and the leave prompt.
 */
package com.dralatro.module.user.starcard.persenter;

public interface BallStarCardPresenter {

    void complete();

    void savePicture();

    void sharePicture();

    void finash();

    void showDialog();
}
