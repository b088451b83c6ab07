/*
 * Carries three lists of the same item type in separate fields, exposed only through getters. Any
 * list that is never assigned stays null, so each must be checked before iterating.
 */
package com.dralatro.module.challenge;

import com.dralatro.model.BaseResponse;

import java.util.List;

/**
 * 挑战主页/挑战列表应答：已应战、收到的、发出的三组战书
 */
public class BeanClgHome extends BaseResponse {
    private List<BeanClgHomeDatas> alreadyChallengedList;
    private List<BeanClgHomeDatas> receivedChallengeList;
    private List<BeanClgHomeDatas> sentChallengeList;

    public List<BeanClgHomeDatas> getAlreadyChallengedList() {
        return alreadyChallengedList;
    }

    public List<BeanClgHomeDatas> getReceivedChallengeList() {
        return receivedChallengeList;
    }

    public List<BeanClgHomeDatas> getSentChallengeList() {
        return sentChallengeList;
    }
}
