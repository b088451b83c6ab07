/*
 * Declares the calls a media-publishing presenter answers: activity results, resume and back, plus
 * actions for permission, publishing, top state, topics, match selection and user events.
 */
package com.dralatro.module.video.highlights.presenter;

import android.content.Intent;

import com.dralatro.utils.UserEvent;

public interface PublishMediaPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void back();

    void changePermission();

    void publishMedia();

    void changePutTopState();

    void insertTopic();

    void selectMatch();

    void onEvent(UserEvent userEvent);

}
