/*
 * Adds an int named good, with a plain getter and setter, to ModelTweetComment.
 */
package com.code.space.ss.dralatro.model.base;

public class ModelAdvanceTweetComment extends ModelTweetComment {
	int good;

	public int getGood() {
		return good;
	}

	public void setGood(int good) {
		this.good = good;
	}
}
