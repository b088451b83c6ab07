/*
 * Bundles the home screen payload on top of DatasWrapper: a list of published matches and a list
 * of feed items, each with its own total, plus two more counters, one for matches about to start
 * and one for matches being published. Every field is a plain value behind a getter and setter,
 * with no checks.
 */
package com.dralatro.model.wrapper;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.model.ModelPublishMatch;

import java.util.List;

/**
 * 业务包装类：首页比赛与动态数据
 */
public class WrappersHome extends DatasWrapper{

    private List<ModelPublishMatch> matchdatas;//比赛数据
    private List<BeanItemDynamicRefresh> tweetdatas;//动态数据
    /**
     * Totals are set independently of the list sizes, so they can count items beyond the loaded
     * page; they stay 0 until set.
     */
    private int matchTotal ;//比赛总数
    private int tweetTotal ;//动态总数

    /**
     * These two counters are separate from matchTotal and from matchdatas, and nothing here
     * derives one from another.
     */
    private int willStartCount;// 将要开始的比赛
    private int inputCount;// 正在发布的比赛


    public List<ModelPublishMatch> getMatchdatas() {
        return matchdatas;
    }

    public void setMatchdatas(List<ModelPublishMatch> matchdatas) {
        this.matchdatas = matchdatas;
    }

    public List<BeanItemDynamicRefresh> getTweetdatas() {
        return tweetdatas;
    }

    public void setTweetdatas(List<BeanItemDynamicRefresh> tweetdatas) {
        this.tweetdatas = tweetdatas;
    }

    public int getMatchTotal() {
        return matchTotal;
    }

    public void setMatchTotal(int matchTotal) {
        this.matchTotal = matchTotal;
    }

    public int getTweetTotal() {
        return tweetTotal;
    }

    public void setTweetTotal(int tweetTotal) {
        this.tweetTotal = tweetTotal;
    }

    public int getWillStartCount() {
        return willStartCount;
    }

    public void setWillStartCount(int willStartCount) {
        this.willStartCount = willStartCount;
    }

    public int getInputCount() {
        return inputCount;
    }

    public void setInputCount(int inputCount) {
        this.inputCount = inputCount;
    }
}
