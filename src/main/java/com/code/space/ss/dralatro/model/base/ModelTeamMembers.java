package com.code.space.ss.dralatro.model.base;

import java.util.Date;

/**
 * Holds one row of `free_kicker`.`team_members`. With no constructor, unset int columns read as 0
 * and unset inTime or outTime read as null.
 */
public class ModelTeamMembers{

    public static final String DB_NAME = "free_kicker";
    /**
     * Already schema-qualified and backquoted, so it is used in SQL unchanged. Adding quotes again
     * would break it.
     */
    public static final String TABLE_NAME = "`free_kicker`.`team_members`";
    /**
     * The entries match this class's field names one for one, in declaration order, including the
     * unprefixed inTime, outTime and isBaby.
     */
    public static final String[] FIELDS = new String[]{
     "teamMembersId",
     "teamMembersTeamId",
     "teamMembersUserId",
     "teamMembersType",
     "inTime",
     "outTime",
     "teamMembersState",
     "isBaby"};
    /**
     * A subset of FIELDS that holds both id columns, team first and user second.
     */
    public static final String[] CONCERNED_FIELDS = new String[]{
     "teamMembersTeamId",
     "teamMembersUserId"};
    /**
     * The key is a single column and reads 0 until it is set.
     */
    public static final String[] PRI_FIELDS = new String[]{
     "teamMembersId"};
    /**
     * An empty array, not null, so iterating it is a no-op.
     */
    public static final String[] UNIQ_FIELDS = new String[]{
     };

    int teamMembersId;
    
    int teamMembersTeamId;
    
    int teamMembersUserId;
    
    int teamMembersType;
    
    Date inTime;
    
    Date outTime;
    
    int teamMembersState;
    
    /**
     * Kept as an int here, while ModelTeamPlayer keeps isBaby as a boolean. Values must be
     * converted explicitly between the two.
     */
    int isBaby;
    
    /**
     * Independent of teamMembersUserId. Setting the id neither fills nor clears this instance, and
     * the reverse holds too.
     */
    ModelUsers usersTeamMembersUserInstance;
    
    /**
     * Independent of teamMembersTeamId in the same way.
     */
    ModelTeam teamTeamMembersTeamInstance;
    
     /***
      * getter for teamMembersId;
      * @return int teamMembersId
      */
     public final int getTeamMembersId(){
         return teamMembersId;
     }

     /***
      * setter for teamMembersId;
      * @param teamMembersId
      */
     public final ModelTeamMembers setTeamMembersId(int teamMembersId){
         this.teamMembersId = teamMembersId;
         // Returns this so calls can be chained.
         return this;
     }
    
     /***
      * getter for teamMembersTeamId;
      * @return int teamMembersTeamId
      */
     public final int getTeamMembersTeamId(){
         return teamMembersTeamId;
     }

     /***
      * setter for teamMembersTeamId;
      * @param teamMembersTeamId
      */
     public final ModelTeamMembers setTeamMembersTeamId(int teamMembersTeamId){
         this.teamMembersTeamId = teamMembersTeamId;
         return this;
     }
    
     /***
      * getter for teamMembersUserId;
      * @return int teamMembersUserId
      */
     public final int getTeamMembersUserId(){
         return teamMembersUserId;
     }

     /***
      * setter for teamMembersUserId;
      * @param teamMembersUserId
      */
     public final ModelTeamMembers setTeamMembersUserId(int teamMembersUserId){
         this.teamMembersUserId = teamMembersUserId;
         return this;
     }
    
     /***
      * getter for teamMembersType;
      * @return int teamMembersType
      */
     public final int getTeamMembersType(){
         return teamMembersType;
     }

     /***
      * setter for teamMembersType;
      * @param teamMembersType
      */
     public final ModelTeamMembers setTeamMembersType(int teamMembersType){
         this.teamMembersType = teamMembersType;
         return this;
     }
    
     /***
      * getter for inTime;
      * @return Date inTime
      */
     public final Date getInTime(){
         return inTime;
     }

     /***
      * setter for inTime;
      * @param inTime
      */
     public final ModelTeamMembers setInTime(Date inTime){
         // Keeps the caller's Date reference. Mutating that Date later also changes inTime.
         this.inTime = inTime;
         return this;
     }
    
     /***
      * getter for outTime;
      * @return Date outTime
      */
     public final Date getOutTime(){
         return outTime;
     }

     /***
      * setter for outTime;
      * @param outTime
      */
     public final ModelTeamMembers setOutTime(Date outTime){
         this.outTime = outTime;
         return this;
     }
    
     /***
      * getter for teamMembersState;
      * @return int teamMembersState
      */
     public final int getTeamMembersState(){
         return teamMembersState;
     }

     /***
      * setter for teamMembersState;
      * @param teamMembersState
      */
     public final ModelTeamMembers setTeamMembersState(int teamMembersState){
         this.teamMembersState = teamMembersState;
         return this;
     }
    
     /***
      * getter for isBaby;
      * @return int isBaby
      */
     public final int getIsBaby(){
         return isBaby;
     }

     /***
      * setter for isBaby;
      * @param isBaby
      */
     public final ModelTeamMembers setIsBaby(int isBaby){
         this.isBaby = isBaby;
         return this;
     }
    
     /***
      * getter for usersTeamMembersUserInstance;
      * @return ModelUsers usersTeamMembersUserInstance
      */
     public final ModelUsers getUsersTeamMembersUserInstance(){
         return usersTeamMembersUserInstance;
     }

     /***
      * setter for usersTeamMembersUserInstance;
      * @param usersTeamMembersUserInstance
      */
     public final ModelTeamMembers setUsersTeamMembersUserInstance(ModelUsers usersTeamMembersUserInstance){
         this.usersTeamMembersUserInstance = usersTeamMembersUserInstance;
         return this;
     }
    
     /***
      * getter for teamTeamMembersTeamInstance;
      * @return ModelTeam teamTeamMembersTeamInstance
      */
     public final ModelTeam getTeamTeamMembersTeamInstance(){
         return teamTeamMembersTeamInstance;
     }

     /***
      * setter for teamTeamMembersTeamInstance;
      * @param teamTeamMembersTeamInstance
      */
     public final ModelTeamMembers setTeamTeamMembersTeamInstance(ModelTeam teamTeamMembersTeamInstance){
         this.teamTeamMembersTeamInstance = teamTeamMembersTeamInstance;
         return this;
     }
    
}
