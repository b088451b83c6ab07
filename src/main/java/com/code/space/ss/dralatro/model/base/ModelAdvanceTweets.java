package com.code.space.ss.dralatro.model.base;

/**
 * A tweet as the square list carries it; the fields are ModelTweets'.
 */
public class ModelAdvanceTweets extends ModelTweets {
}
