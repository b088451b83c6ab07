/*
 * Plain data holder for a single medal: team fields (name, image, sum) sit alongside medal fields
 * (id, name, description, image URL) and an integer lit value. Each field has a getter and setter,
 * and the class has no other logic.
 */
package com.dralatro.module.medal.bean;

public class Medal {
	private String teamName;
	private String teamImage;
	private int teamSum;
	private String medalDesc;
	private int medalId;
	private String medalName;
	private String medalImgUrl;

	/**
	 * Kept as an int rather than a boolean; the class puts no range on it.
	 */
	private int lit;

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamImage(String teamImage) {
		this.teamImage = teamImage;
	}

	public String getTeamImage() {
		return teamImage;
	}

	public void setTeamSum(int teamSum) {
		this.teamSum = teamSum;
	}

	public int getTeamSum() {
		return teamSum;
	}

	public void setMedalDesc(String medalDesc) {
		this.medalDesc = medalDesc;
	}

	public String getMedalDesc() {
		return medalDesc;
	}

	public void setMedalId(int medalId) {
		this.medalId = medalId;
	}

	public int getMedalId() {
		return medalId;
	}

	public void setMedalName(String medalName) {
		this.medalName = medalName;
	}

	public String getMedalName() {
		return medalName;
	}

	public void setMedalImgUrl(String medalImgUrl) {
		this.medalImgUrl = medalImgUrl;
	}

	public String getMedalImgUrl() {
		return medalImgUrl;
	}

	public int getLit() {
		return lit;
	}

	public void setLit(int lit) {
		this.lit = lit;
	}
}
