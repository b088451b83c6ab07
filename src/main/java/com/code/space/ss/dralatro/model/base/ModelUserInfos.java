package com.code.space.ss.dralatro.model.base;

import java.util.Date;

/**
 * Holds one row of `free_kicker`.`user_infos`. Unset int columns read as 0, and unset String or
 * Date columns read as null.
 */
public class ModelUserInfos{

    public static final String DB_NAME = "free_kicker";
    /**
     * Already quoted and schema-qualified, so it goes into SQL as is.
     */
    public static final String TABLE_NAME = "`free_kicker`.`user_infos`";
    /**
     * Entries spell this class's fields exactly, in declaration order. Rename both together.
     */
    public static final String[] FIELDS = new String[]{
     "userInfosId",
     "uid",
     "userInfosAttrId",
     "userInfosAttrValue",
     "userInfosAttrCreateTime",
     "userInfosAttrState"};
    /**
     * A subset of FIELDS that holds only uid.
     */
    public static final String[] CONCERNED_FIELDS = new String[]{
     "uid"};
    /**
     * The key is a single column and reads 0 until it is set.
     */
    public static final String[] PRI_FIELDS = new String[]{
     "userInfosId"};
    /**
     * An empty array rather than null, so loops over it do nothing.
     */
    public static final String[] UNIQ_FIELDS = new String[]{
     };

    int userInfosId;
    
    /**
     * Named uid without the userInfos prefix used elsewhere in this class. FIELDS and
     * CONCERNED_FIELDS spell it the same way.
     */
    int uid;
    
    int userInfosAttrId;
    
    String userInfosAttrValue;
    
    Date userInfosAttrCreateTime;
    
    int userInfosAttrState;
    
    /**
     * Not linked to userInfosAttrId. Setting either one leaves the other unchanged.
     */
    ModelAttrInfo attrInfoUserInfosAttrInstance;
    
    /**
     * Not linked to uid either, so callers keep the pair consistent.
     */
    ModelUsers usersUidInstance;
    
     /***
      * getter for userInfosId;
      * @return int userInfosId
      */
     public final int getUserInfosId(){
         return userInfosId;
     }

     /***
      * setter for userInfosId;
      * @param userInfosId
      */
     public final ModelUserInfos setUserInfosId(int userInfosId){
         this.userInfosId = userInfosId;
         // Returns this so several setters fit in one expression.
         return this;
     }
    
     /***
      * getter for uid;
      * @return int uid
      */
     public final int getUid(){
         return uid;
     }

     /***
      * setter for uid;
      * @param uid
      */
     public final ModelUserInfos setUid(int uid){
         this.uid = uid;
         return this;
     }
    
     /***
      * getter for userInfosAttrId;
      * @return int userInfosAttrId
      */
     public final int getUserInfosAttrId(){
         return userInfosAttrId;
     }

     /***
      * setter for userInfosAttrId;
      * @param userInfosAttrId
      */
     public final ModelUserInfos setUserInfosAttrId(int userInfosAttrId){
         this.userInfosAttrId = userInfosAttrId;
         return this;
     }
    
     /***
      * getter for userInfosAttrValue;
      * @return String userInfosAttrValue
      */
     public final String getUserInfosAttrValue(){
         return userInfosAttrValue;
     }

     /***
      * setter for userInfosAttrValue;
      * @param userInfosAttrValue
      */
     public final ModelUserInfos setUserInfosAttrValue(String userInfosAttrValue){
         this.userInfosAttrValue = userInfosAttrValue;
         return this;
     }
    
     /***
      * getter for userInfosAttrCreateTime;
      * @return Date userInfosAttrCreateTime
      */
     public final Date getUserInfosAttrCreateTime(){
         return userInfosAttrCreateTime;
     }

     /***
      * setter for userInfosAttrCreateTime;
      * @param userInfosAttrCreateTime
      */
     public final ModelUserInfos setUserInfosAttrCreateTime(Date userInfosAttrCreateTime){
         // Keeps the given Date object itself, so later mutation by the caller shows here.
         this.userInfosAttrCreateTime = userInfosAttrCreateTime;
         return this;
     }
    
     /***
      * getter for userInfosAttrState;
      * @return int userInfosAttrState
      */
     public final int getUserInfosAttrState(){
         return userInfosAttrState;
     }

     /***
      * setter for userInfosAttrState;
      * @param userInfosAttrState
      */
     public final ModelUserInfos setUserInfosAttrState(int userInfosAttrState){
         this.userInfosAttrState = userInfosAttrState;
         return this;
     }
    
     /***
      * getter for attrInfoUserInfosAttrInstance;
      * @return ModelAttrInfo attrInfoUserInfosAttrInstance
      */
     public final ModelAttrInfo getAttrInfoUserInfosAttrInstance(){
         return attrInfoUserInfosAttrInstance;
     }

     /***
      * setter for attrInfoUserInfosAttrInstance;
      * @param attrInfoUserInfosAttrInstance
      */
     public final ModelUserInfos setAttrInfoUserInfosAttrInstance(ModelAttrInfo attrInfoUserInfosAttrInstance){
         this.attrInfoUserInfosAttrInstance = attrInfoUserInfosAttrInstance;
         return this;
     }
    
     /***
      * getter for usersUidInstance;
      * @return ModelUsers usersUidInstance
      */
     public final ModelUsers getUsersUidInstance(){
         return usersUidInstance;
     }

     /***
      * setter for usersUidInstance;
      * @param usersUidInstance
      */
     public final ModelUserInfos setUsersUidInstance(ModelUsers usersUidInstance){
         this.usersUidInstance = usersUidInstance;
         return this;
     }
    
}
