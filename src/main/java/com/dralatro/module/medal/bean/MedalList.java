/*
 * Groups medals into three Medals categories (match, team and popu). It carries its own status and
 * msg fields instead of extending BaseResponse as MedalDetail does, and has no logic beyond
 * getters and setters.
 */
package com.dralatro.module.medal.bean;

public class MedalList {
	private Medals matchMedals;
	private Medals teamMedals;
	private Medals popuMedals;

	private int status;
	private String msg;


	public Medals getMatchMedals() {
		return matchMedals;
	}

	public void setMatchMedals(Medals matchMedals) {
		this.matchMedals = matchMedals;
	}

	public Medals getTeamMedals() {
		return teamMedals;
	}

	public void setTeamMedals(Medals teamMedals) {
		this.teamMedals = teamMedals;
	}

	public Medals getPopuMedals() {
		return popuMedals;
	}

	public void setPopuMedals(Medals popuMedals) {
		this.popuMedals = popuMedals;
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
}
