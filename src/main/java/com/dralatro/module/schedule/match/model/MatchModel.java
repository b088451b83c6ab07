/*
 * Declares the match operations the schedule screens call: entering, leaving or deferring a match,
 * checking in and out, loading match details, and uploading or fetching a team's lineup image.
 * Every operation except the upload returns at once and reports later through HttpCallBack. The
 * upload is blocking and returns an int status instead.
 */
package com.dralatro.module.schedule.match.model;

import com.code.space.ss.dralatro.model.wrapper.WrapperLineUp;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.model.wrapper.DataWrapper;

public interface MatchModel {
    /*
    * report line up pic
    * */
    int putLineUpPic(int matchId, int teamId, boolean isPush, String imagePath);

    /*
    * get match lineup pic
    * */
    void getLineUpPic(int matchId, int teamId, HttpCallBack<WrapperLineUp> callBack);

    /*
    * sign a match
    * */
    void httpSignUp(int matchId, int teamId, int userId, HttpCallBack<DataWrapper> callBack);

    /*
    * leave a match
    * */
    void httpLeave(int matchId, int teamId, int userId, String reason, HttpCallBack<DataWrapper> callBack);

    /*
* pending a match
* */
    void httpPending(int matchId, int teamId, int userId, HttpCallBack<DataWrapper> callBack);

    /*
    * match detail
    * */
    void httpMatchDetail(int matchId, HttpCallBack<WrapperMatch> callBack);

    /*
    * sign in match
    * */
    void httpSignIn(int matchId, int userId, HttpCallBack<DataWrapper> callBack);

    /*
        * sign out match
        * */
    void httpSignOut(int matchId, int userId, HttpCallBack<DataWrapper> callBack);

    /**
     * Receives the outcome of one asynchronous request. The implementing model calls exactly one
     * of the two methods for each request.
     */
    interface HttpCallBack<T> {

        void onSuccess(T wrapper);

        /**
         * Carries no error details, so callers cannot tell a network failure from a server
         * rejection.
         */
        void onError();
    }
}
