package com.dralatro.model;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A province (level 0) or a city (level 1) of the local area table; belong is the parent's
 * locationId. The location id is the table's id (column l_id).
 */
@Table(name = "local_area")
public class ModelArea implements Serializable {

	@SerializedName("locationId")
	@Column(column = "l_id")
	private int id;

	@Column(column = "area")
	private String area;

	@Column(column = "_belong")
	private int belong;

	@Column(column = "_level")
	private int level;

	public int getLocationId() {
		return id;
	}

	public void setLocationId(int locationId) {
		this.id = locationId;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getBelong() {
		return belong;
	}

	public void setBelong(int belong) {
		this.belong = belong;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public String toString() {
		return area;
	}
}
