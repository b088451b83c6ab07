/*
 * Describes one row of the pitch table in free_kicker: name, description, area id, location text,
 * opening time, field count and type, image, contacts, coordinates, price text, state and contact
 * phone. All of these are listed in FIELDS, with pitchId as the key. Beside the columns it carries
 * isFavorite, playerCount and a ModelArea instance, none of which are in FIELDS. The column
 * setters are final and return this, while the isFavorite and playerCount setters return nothing
 * and cannot be chained.
 */
package com.code.space.ss.dralatro.model.base;

import com.dralatro.model.ModelArea;

import java.io.Serializable;

/**
 * Java serialization of a pitch succeeds only if locationPitchAreaInstance is null or refers to a
 * serializable object; otherwise writing throws NotSerializableException.
 */
public class ModelPitch implements  Serializable {	
    public static final String DB_NAME="free_kicker";
   
    public static final String TABLE_NAME="`free_kicker`.`pitch`";

    public static final String[] FIELDS=new String[]{             
        "pitchId", 
        "pitchName", 
        "pitchDesc", 
        "pitchAreaId", 
        "location", 
        "openTime", 
        "fieldCount", 
        "pitchImage",
        "fieldType", 
        "contacts", 
        "longtitude", 
        "latitude", 
        "priceInfo",
        "pitchState",
        "contactTel"
    };
    
    public static final String[] CONCERNED_FIELDS=new String[]{             
    };
    
    public static final String[] PRI_FIELDS=new String[]{             
        "pitchId" 
    };
    
    public static final String[] UNIQ_FIELDS=new String[]{
    };

    
    int pitchId;
    String pitchName;
    String pitchDesc;
    int pitchAreaId;
    String location;
    String openTime;
    int fieldCount;
    String pitchImage;
    int fieldType;
    String contacts;
    /**
     * Stored exactly as given, with no range limit on either coordinate; the longtitude column in
     * FIELDS uses the same spelling as this field.
     */
    double longtitude;
    double latitude;
    String priceInfo;
    int pitchState;
    String contactTel;
    /**
     * Not a table column; its accessors are named getIsFavorite and setIsFavorite, so a mapper
     * that matches by JavaBeans names sees a property called isFavorite.
     */
    boolean isFavorite;

    /**
     * Also outside FIELDS; it stays 0 until setPlayerCount is called.
     */
    int playerCount;
    /**
     * Nothing in this class fills it from pitchAreaId, so the id and this instance can disagree
     * unless the caller sets both.
     */
    ModelArea locationPitchAreaInstance;


    public boolean getIsFavorite() {
        return isFavorite;
    }
    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
    public final int getPitchId() {
		return pitchId;
	}

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }
    public final ModelPitch setPitchId(int pitchId) {
		this.pitchId = pitchId;
		return this;
	}
	public final String getPitchName() {
		return pitchName;
	}
	public final ModelPitch setPitchName(String pitchName) {
		this.pitchName = pitchName;
		return this;
	}
	public final String getPitchDesc() {
		return pitchDesc;
	}
	public final ModelPitch setPitchDesc(String pitchDesc) {
		this.pitchDesc = pitchDesc;
		return this;
	}
	public final int getPitchAreaId() {
		return pitchAreaId;
	}
	public final ModelPitch setPitchAreaId(int pitchAreaId) {
		this.pitchAreaId = pitchAreaId;
		return this;
	}
	public final String getLocation() {
		return location;
	}
	public final ModelPitch setLocation(String location) {
		this.location = location;
		return this;
	}
	public final String getOpenTime() {
		return openTime;
	}
	public final ModelPitch setOpenTime(String openTime) {
		this.openTime = openTime;
		return this;
	}
	public final int getFieldCount() {
		return fieldCount;
	}
	public final ModelPitch setFieldCount(int fieldCount) {
		this.fieldCount = fieldCount;
		return this;
	}
	public final String getPitchImage() {
		return pitchImage;
	}
	public final ModelPitch setPitchImage(String pitchImage) {
		this.pitchImage = pitchImage;
		return this;
	}
	public final int getFieldType() {
		return fieldType;
	}
	public final ModelPitch setFieldType(int fieldType) {
		this.fieldType = fieldType;
		return this;
	}
	public final String getContacts() {
		return contacts;
	}
	public final ModelPitch setContacts(String contacts) {
		this.contacts = contacts;
		return this;
	}
	public final double getLongtitude() {
		return longtitude;
	}
	public final ModelPitch setLongtitude(double longtitude) {
		this.longtitude = longtitude;
		return this;
	}
	public final double getLatitude() {
		return latitude;
	}
	public final ModelPitch setLatitude(double latitude) {
		this.latitude = latitude;
		return this;
	}
	public final String getPriceInfo() {
		return priceInfo;
	}
	public final ModelPitch setPriceInfo(String priceInfo) {
		this.priceInfo = priceInfo;
		return this;
	}
	public final int getPitchState() {
		return pitchState;
	}
	public final ModelPitch setPitchState(int pitchState) {
		this.pitchState = pitchState;
		return this;
	}
	public final String getContactTel() {
		return contactTel;
	}
	public final ModelPitch setContactTel(String contactTel) {
		this.contactTel = contactTel;
		return this;
	}
	public final ModelArea getLocationPitchAreaInstance() {
		return locationPitchAreaInstance;
	}
	public final ModelPitch setLocationPitchAreaInstance(ModelArea locationPitchAreaInstance) {
		this.locationPitchAreaInstance = locationPitchAreaInstance;
		return this;
	}
}
