/*
 * Plain holder for one comment: the author's name and image, the author's main team name, the text
 * and its creation time, all kept as Strings with matching getters and setters. No field is
 * checked or defaulted, so unset ones stay null, and the time is stored as given and never parsed.
 */
package com.dralatro.model;

/**
 * One comment under a post.
 */
public class BeanItemDynamicDetailComments {

	private String userName;
	private String userImage;
	private String mainTeamName;
	private String tweetCommentContent;
	private String tweetCommentCreateTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getMainTeamName() {
		return mainTeamName;
	}

	public void setMainTeamName(String mainTeamName) {
		this.mainTeamName = mainTeamName;
	}

	public String getTweetCommentContent() {
		return tweetCommentContent;
	}

	public void setTweetCommentContent(String tweetCommentContent) {
		this.tweetCommentContent = tweetCommentContent;
	}

	public String getTweetCommentCreateTime() {
		return tweetCommentCreateTime;
	}

	public void setTweetCommentCreateTime(String tweetCommentCreateTime) {
		this.tweetCommentCreateTime = tweetCommentCreateTime;
	}
}
