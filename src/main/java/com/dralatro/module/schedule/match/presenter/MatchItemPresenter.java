/*
 * Declares what a match list item's presenter offers its view: changing the user's entry in the
 * match, opening detail, comment, score and leave screens, sharing, and reading the match, team
 * and user ids. The match to act on is supplied through setModelMatch.
 */
package com.dralatro.module.schedule.match.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.code.space.ss.dralatro.model.base.ModelMatch;

public interface MatchItemPresenter {
    void setModelMatch(ModelMatch modelMatch);

    /*
    * 报名
    * */
    void signUp(Activity activity);

    /*
    * 待定
    * */
    void pending();

    /*
    * 退赛
    * */
    void leave(String reason);

    /**
     * Takes no arguments, so it works on the match last given to setModelMatch.
     */
    void refresh();

    /*
    * 赛事详情
    * */
    void toMatchDetail(Activity activity);

    /*
    * 打开评论界面
    * */
    void toMatchComment();

    /*
    * 打开比分录入界面
    * */
    void toMatchDetailScore(Activity activity);

    /*
    * 获取比赛id
    * */
    int getMatchId();

    /*
    * 分享比赛
    * */
    void share(Activity activity);

    void toLeaveActivity(Fragment fragment);

    int getTeamAId();

    void toSendTweet();

    void toSetScore(Fragment fragment, boolean b);

    /**
     * Takes the two goal counts, team A's first and team B's second.
     */
    void onSetScore(int goalA, int goalB);

    int getUserId();
}
