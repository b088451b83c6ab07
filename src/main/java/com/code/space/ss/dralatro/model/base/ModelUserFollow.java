package com.code.space.ss.dralatro.model.base;

import java.util.Date;

/**
 * Holds one row of `free_kicker`.`user_follow`. Unset ints read as 0 and an unset create time
 * reads as null.
 */
public class ModelUserFollow{

    public static final String DB_NAME = "free_kicker";
    /**
     * Already schema-qualified and backquoted, so it is used in SQL unchanged.
     */
    public static final String TABLE_NAME = "`free_kicker`.`user_follow`";
    /**
     * Each entry matches a field name of this class in declaration order.
     */
    public static final String[] FIELDS = new String[]{
     "userFollowId",
     "followeeId",
     "followerId",
     "userFollowState",
     "userFollowCreateTime"};
    /**
     * A subset of FIELDS that names both user id columns.
     */
    public static final String[] CONCERNED_FIELDS = new String[]{
     "followeeId",
     "followerId"};
    /**
     * The key is a single column, 0 until set.
     */
    public static final String[] PRI_FIELDS = new String[]{
     "userFollowId"};
    /**
     * An empty array, not null.
     */
    public static final String[] UNIQ_FIELDS = new String[]{
     };

    int userFollowId;
    
    /**
     * followeeId and followerId are both plain ints. The compiler cannot catch them being swapped,
     * and a swap reverses the relation.
     */
    int followeeId;
    
    int followerId;
    
    int userFollowState;
    
    Date userFollowCreateTime;
    
    /**
     * Set apart from followeeId. Keep the two in agreement.
     */
    ModelUsers usersFolloweeInstance;
    
    /**
     * Set apart from followerId in the same way.
     */
    ModelUsers usersFollowerInstance;
    
     /***
      * getter for userFollowId;
      * @return int userFollowId
      */
     public final int getUserFollowId(){
         return userFollowId;
     }

     /***
      * setter for userFollowId;
      * @param userFollowId
      */
     public final ModelUserFollow setUserFollowId(int userFollowId){
         this.userFollowId = userFollowId;
         // Returns this so setters chain.
         return this;
     }
    
     /***
      * getter for followeeId;
      * @return int followeeId
      */
     public final int getFolloweeId(){
         return followeeId;
     }

     /***
      * setter for followeeId;
      * @param followeeId
      */
     public final ModelUserFollow setFolloweeId(int followeeId){
         this.followeeId = followeeId;
         return this;
     }
    
     /***
      * getter for followerId;
      * @return int followerId
      */
     public final int getFollowerId(){
         return followerId;
     }

     /***
      * setter for followerId;
      * @param followerId
      */
     public final ModelUserFollow setFollowerId(int followerId){
         this.followerId = followerId;
         return this;
     }
    
     /***
      * getter for userFollowState;
      * @return int userFollowState
      */
     public final int getUserFollowState(){
         return userFollowState;
     }

     /***
      * setter for userFollowState;
      * @param userFollowState
      */
     public final ModelUserFollow setUserFollowState(int userFollowState){
         this.userFollowState = userFollowState;
         return this;
     }
    
     /***
      * getter for userFollowCreateTime;
      * @return Date userFollowCreateTime
      */
     public final Date getUserFollowCreateTime(){
         return userFollowCreateTime;
     }

     /***
      * setter for userFollowCreateTime;
      * @param userFollowCreateTime
      */
     public final ModelUserFollow setUserFollowCreateTime(Date userFollowCreateTime){
         // Stores the caller's Date reference, not a copy.
         this.userFollowCreateTime = userFollowCreateTime;
         return this;
     }
    
     /***
      * getter for usersFolloweeInstance;
      * @return ModelUsers usersFolloweeInstance
      */
     public final ModelUsers getUsersFolloweeInstance(){
         return usersFolloweeInstance;
     }

     /***
      * setter for usersFolloweeInstance;
      * @param usersFolloweeInstance
      */
     public final ModelUserFollow setUsersFolloweeInstance(ModelUsers usersFolloweeInstance){
         this.usersFolloweeInstance = usersFolloweeInstance;
         return this;
     }
    
     /***
      * getter for usersFollowerInstance;
      * @return ModelUsers usersFollowerInstance
      */
     public final ModelUsers getUsersFollowerInstance(){
         return usersFollowerInstance;
     }

     /***
      * setter for usersFollowerInstance;
      * @param usersFollowerInstance
      */
     public final ModelUserFollow setUsersFollowerInstance(ModelUsers usersFollowerInstance){
         this.usersFollowerInstance = usersFollowerInstance;
         return this;
     }
    
}
