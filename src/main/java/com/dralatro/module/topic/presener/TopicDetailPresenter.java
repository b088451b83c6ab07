/*
 * Declares the topic detail screen's actions: going back, joining the topic, and the setup and
 * resume hooks.
 */
package com.dralatro.module.topic.presener;

public interface TopicDetailPresenter {

    void back();

    void joinTopic();

    void onCreate();

    void onResume();
}
