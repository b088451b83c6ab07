package com.dralatro.module.vote.model;

/**
 * 一条投票记录（投票详情里的 listVotes）
 */
public class Vote {
}
