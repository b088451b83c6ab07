package com.code.space.ss.dralatro.model.base;

import java.util.Date;

/**
 * Holds one row of `free_kicker`.`team_infos`. There is no constructor, so an unset int column
 * reads as 0 and an unset String or Date column reads as null.
 */
public class ModelTeamInfos{

    public static final String DB_NAME = "free_kicker";
    /**
     * The name is already schema-qualified and wrapped in backquotes, so it goes into SQL as it
     * is. Quoting it again would break the identifier.
     */
    public static final String TABLE_NAME = "`free_kicker`.`team_infos`";
    /**
     * Each entry spells a field of this class exactly, in declaration order. Rename a field and
     * its entry together.
     */
    public static final String[] FIELDS = new String[]{
     "teamInfosId",
     "teamInfosTeamId",
     "teamInfosAttrId",
     "teamInfosAttrValue",
     "teamInfosAttrCreateTime",
     "teamInfosAttrState"};
    /**
     * A subset of FIELDS that names only the team id column.
     */
    public static final String[] CONCERNED_FIELDS = new String[]{
     "teamInfosTeamId"};
    /**
     * The key is a single column. It reads 0 until setTeamInfosId is called.
     */
    public static final String[] PRI_FIELDS = new String[]{
     "teamInfosId"};
    /**
     * This is an empty array rather than null, so a loop over it simply does nothing.
     */
    public static final String[] UNIQ_FIELDS = new String[]{
     };

    int teamInfosId;
    
    int teamInfosTeamId;
    
    int teamInfosAttrId;
    
    String teamInfosAttrValue;
    
    Date teamInfosAttrCreateTime;
    
    int teamInfosAttrState;
    
    /**
     * This is set apart from teamInfosTeamId. Setting either one leaves the other unchanged, so
     * callers must keep them consistent.
     */
    ModelTeam teamTeamInfosTeamInstance;
    
    /**
     * This is likewise set apart from teamInfosAttrId and is not updated when that id changes.
     */
    ModelAttrInfo attrInfoTeamInfosAttrInstance;
    
     /***
      * getter for teamInfosId;
      * @return int teamInfosId
      */
     public final int getTeamInfosId(){
         return teamInfosId;
     }

     /***
      * setter for teamInfosId;
      * @param teamInfosId
      */
     public final ModelTeamInfos setTeamInfosId(int teamInfosId){
         this.teamInfosId = teamInfosId;
         // Returns this so several setters can be chained in one expression.
         return this;
     }
    
     /***
      * getter for teamInfosTeamId;
      * @return int teamInfosTeamId
      */
     public final int getTeamInfosTeamId(){
         return teamInfosTeamId;
     }

     /***
      * setter for teamInfosTeamId;
      * @param teamInfosTeamId
      */
     public final ModelTeamInfos setTeamInfosTeamId(int teamInfosTeamId){
         this.teamInfosTeamId = teamInfosTeamId;
         return this;
     }
    
     /***
      * getter for teamInfosAttrId;
      * @return int teamInfosAttrId
      */
     public final int getTeamInfosAttrId(){
         return teamInfosAttrId;
     }

     /***
      * setter for teamInfosAttrId;
      * @param teamInfosAttrId
      */
     public final ModelTeamInfos setTeamInfosAttrId(int teamInfosAttrId){
         this.teamInfosAttrId = teamInfosAttrId;
         return this;
     }
    
     /***
      * getter for teamInfosAttrValue;
      * @return String teamInfosAttrValue
      */
     public final String getTeamInfosAttrValue(){
         return teamInfosAttrValue;
     }

     /***
      * setter for teamInfosAttrValue;
      * @param teamInfosAttrValue
      */
     public final ModelTeamInfos setTeamInfosAttrValue(String teamInfosAttrValue){
         this.teamInfosAttrValue = teamInfosAttrValue;
         return this;
     }
    
     /***
      * getter for teamInfosAttrCreateTime;
      * @return Date teamInfosAttrCreateTime
      */
     public final Date getTeamInfosAttrCreateTime(){
         return teamInfosAttrCreateTime;
     }

     /***
      * setter for teamInfosAttrCreateTime;
      * @param teamInfosAttrCreateTime
      */
     public final ModelTeamInfos setTeamInfosAttrCreateTime(Date teamInfosAttrCreateTime){
         // Stores the caller's Date object itself, not a copy. Later changes to that Date show up
         // here.
         this.teamInfosAttrCreateTime = teamInfosAttrCreateTime;
         return this;
     }
    
     /***
      * getter for teamInfosAttrState;
      * @return int teamInfosAttrState
      */
     public final int getTeamInfosAttrState(){
         return teamInfosAttrState;
     }

     /***
      * setter for teamInfosAttrState;
      * @param teamInfosAttrState
      */
     public final ModelTeamInfos setTeamInfosAttrState(int teamInfosAttrState){
         this.teamInfosAttrState = teamInfosAttrState;
         return this;
     }
    
     /***
      * getter for teamTeamInfosTeamInstance;
      * @return ModelTeam teamTeamInfosTeamInstance
      */
     public final ModelTeam getTeamTeamInfosTeamInstance(){
         return teamTeamInfosTeamInstance;
     }

     /***
      * setter for teamTeamInfosTeamInstance;
      * @param teamTeamInfosTeamInstance
      */
     public final ModelTeamInfos setTeamTeamInfosTeamInstance(ModelTeam teamTeamInfosTeamInstance){
         this.teamTeamInfosTeamInstance = teamTeamInfosTeamInstance;
         return this;
     }
    
     /***
      * getter for attrInfoTeamInfosAttrInstance;
      * @return ModelAttrInfo attrInfoTeamInfosAttrInstance
      */
     public final ModelAttrInfo getAttrInfoTeamInfosAttrInstance(){
         return attrInfoTeamInfosAttrInstance;
     }

     /***
      * setter for attrInfoTeamInfosAttrInstance;
      * @param attrInfoTeamInfosAttrInstance
      */
     public final ModelTeamInfos setAttrInfoTeamInfosAttrInstance(ModelAttrInfo attrInfoTeamInfosAttrInstance){
         this.attrInfoTeamInfosAttrInstance = attrInfoTeamInfosAttrInstance;
         return this;
     }
    
}
