/*
 * Contract for the profile header: snapshotting and measuring it, navigating to icon, teams,
 * schedule and posts, refreshing from a user model, and opening the star card.
 */
package com.dralatro.module.user.view;

import android.graphics.Bitmap;

import com.code.space.ss.dralatro.model.base.ModelUsers;

public interface UserBaseInfoView {

    Bitmap getBaseInfoCache();

    int getBaseInfoWidth();

    void toBigUserIcon(String url);

    void toTeamList(int userId);

    void toSchedule(boolean onlyHistory, int userId);

    void toTweet(int userId);

    void refresh(ModelUsers modelUser);

    void toBallStarCard(Bitmap bitmap);
}
