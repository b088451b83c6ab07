/*
 * Wraps the challenge detail response; getData returns the ChallengeModle, or null until it is
 * set.
 */
package com.dralatro.module.challenge.lll;

import com.dralatro.model.BaseResponse;

/**
 * 挑战详情应答（确认比赛信息页）
 */
public class ChallengeDetailModle extends BaseResponse {
    private ChallengeModle data;

    public ChallengeModle getData() {
        return data;
    }
}
