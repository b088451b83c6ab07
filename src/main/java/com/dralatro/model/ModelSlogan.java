/*
 * Plain holder for one slogan: name, link, image source and an int display value, each with a
 * getter and a setter that store and return it unchanged.
 */
package com.dralatro.model;

public class ModelSlogan {
private String  sloganName;
private String sloganUrl;
private String sloganImgSrc;
private int display;
/**
 * Prints all four fields; null strings appear as the text null.
 */
@Override
public String toString() {
	return "ModelSlogan [sloganName=" + sloganName + ", sloganUrl="
			+ sloganUrl + ", sloganImgSrc=" + sloganImgSrc + ", display="
			+ display + "]";
}
public String getSloganName() {
	return sloganName;
}
public void setSloganName(String sloganName) {
	this.sloganName = sloganName;
}
public String getSloganUrl() {
	return sloganUrl;
}
public void setSloganUrl(String sloganUrl) {
	this.sloganUrl = sloganUrl;
}
public String getSloganImgSrc() {
	return sloganImgSrc;
}
public void setSloganImgSrc(String sloganImgSrc) {
	this.sloganImgSrc = sloganImgSrc;
}
public int getDisplay() {
	return display;
}
public void setDisplay(int display) {
	this.display = display;
}



}
