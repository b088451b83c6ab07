/*
 * Holds the data for one vote: its theme, its options, the votes cast, a list of option image
 * strings, and a status code with a message. Every setter stores the reference it is given, except
 * setOptionImage, which copies the list.
 */
package com.dralatro.module.vote.model;

import java.util.ArrayList;
import java.util.List;

public class VoteOptionModel {
	/**
	 * voteTheme : 主题对象
	 */
	private VoteTheme voteTheme;

	private List<Option> listOptions;

	private List<Vote> listVotes;

	/**
	 * optionImage : ["string","string"]
	 */
	private List<String> optionImage;
	private int status;
	private String msg;

	public List<String> getOptionImage() {
		return optionImage;
	}

	public void setOptionImage(List<String> optionImage) {
		// The new list decouples this model from later changes to the caller's list; a null
		// argument throws NullPointerException.
		this.optionImage = new ArrayList<String>();
		for(int i = 0 ; i < optionImage.size(); i ++){
			this.optionImage.add(optionImage.get(i));
		}
	}

	public void setVoteTheme(VoteTheme voteTheme) {
		this.voteTheme = voteTheme;
	}

	public VoteTheme getVoteTheme() {
		return voteTheme;
	}
	
	public void setListOptions(List<Option> listOptions) {
		this.listOptions = listOptions;
	}

	public List<Option> getListOptions() {
		return listOptions;
	}

	public void setListVotes(List<Vote> listVotes) {
		this.listVotes = listVotes;
	}

	public List<Vote> getListVotes() {
		return listVotes;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "VoteOptionModel [voteTheme=" + voteTheme + ", listOptions="
				+ listOptions + ", listVotes=" + listVotes + ", optionImage="
				+ optionImage + ", status=" + status + ", msg=" + msg + "]";
	}

}
