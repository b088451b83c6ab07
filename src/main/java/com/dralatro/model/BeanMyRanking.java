/*
 * Holds one ranking entry as four Strings: a name, an image URL, a property value and the rank.
 * The rank is text, so sorting by it as text puts "10" before "9".
 */
package com.dralatro.model;

/**
 * The own team's or player's place in a ranking.
 */
public class BeanMyRanking {

	private String name;
	private String imageUrl;
	private String property;
	private String ranking;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
}
