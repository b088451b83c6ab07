package com.code.space.ss.dralatro.model.base;

import java.util.Date;

/**
 * Holds one row of `free_kicker`.`tweet_comment`. Unset ints read as 0, and unset Strings and
 * Dates read as null.
 */
public class ModelTweetComment{

    public static final String DB_NAME = "free_kicker";
    /**
     * Schema-qualified and backquoted already, so it is inserted into SQL as is.
     */
    public static final String TABLE_NAME = "`free_kicker`.`tweet_comment`";
    /**
     * Each entry equals a field name of this class, in declaration order. Keep them identical when
     * renaming.
     */
    public static final String[] FIELDS = new String[]{
     "tweetCommentId",
     "tweetId",
     "tweetCommentUserId",
     "tweetCommentContent",
     "tweetCommentCreateTime",
     "tweetCommentType"};
    /**
     * A subset of FIELDS. Besides the two id columns it also names the content column.
     */
    public static final String[] CONCERNED_FIELDS = new String[]{
     "tweetId",
     "tweetCommentUserId",
     "tweetCommentContent"};
    /**
     * The key is a single column and reads 0 until it is set.
     */
    public static final String[] PRI_FIELDS = new String[]{
     "tweetCommentId"};
    /**
     * An empty array rather than null, so loops over it do nothing.
     */
    public static final String[] UNIQ_FIELDS = new String[]{
     };

    int tweetCommentId;
    
    int tweetId;
    
    int tweetCommentUserId;
    
    String tweetCommentContent;
    
    Date tweetCommentCreateTime;
    
    /**
     * A String here, while ModelTweets keeps tweetsType as an int. The two cannot be compared
     * directly.
     */
    String tweetCommentType;
    
    /**
     * Not linked to tweetId. Changing either one leaves the other as it was.
     */
    ModelTweets tweetsTweetInstance;
    
    /**
     * Not linked to tweetCommentUserId either, so callers keep the pair consistent.
     */
    ModelUsers usersTweetCommentUserInstance;
    
     /***
      * getter for tweetCommentId;
      * @return int tweetCommentId
      */
     public final int getTweetCommentId(){
         return tweetCommentId;
     }

     /***
      * setter for tweetCommentId;
      * @param tweetCommentId
      */
     public final ModelTweetComment setTweetCommentId(int tweetCommentId){
         this.tweetCommentId = tweetCommentId;
         // Returns this so setters chain.
         return this;
     }
    
     /***
      * getter for tweetId;
      * @return int tweetId
      */
     public final int getTweetId(){
         return tweetId;
     }

     /***
      * setter for tweetId;
      * @param tweetId
      */
     public final ModelTweetComment setTweetId(int tweetId){
         this.tweetId = tweetId;
         return this;
     }
    
     /***
      * getter for tweetCommentUserId;
      * @return int tweetCommentUserId
      */
     public final int getTweetCommentUserId(){
         return tweetCommentUserId;
     }

     /***
      * setter for tweetCommentUserId;
      * @param tweetCommentUserId
      */
     public final ModelTweetComment setTweetCommentUserId(int tweetCommentUserId){
         this.tweetCommentUserId = tweetCommentUserId;
         return this;
     }
    
     /***
      * getter for tweetCommentContent;
      * @return String tweetCommentContent
      */
     public final String getTweetCommentContent(){
         return tweetCommentContent;
     }

     /***
      * setter for tweetCommentContent;
      * @param tweetCommentContent
      */
     public final ModelTweetComment setTweetCommentContent(String tweetCommentContent){
         this.tweetCommentContent = tweetCommentContent;
         return this;
     }
    
     /***
      * getter for tweetCommentCreateTime;
      * @return Date tweetCommentCreateTime
      */
     public final Date getTweetCommentCreateTime(){
         return tweetCommentCreateTime;
     }

     /***
      * setter for tweetCommentCreateTime;
      * @param tweetCommentCreateTime
      */
     public final ModelTweetComment setTweetCommentCreateTime(Date tweetCommentCreateTime){
         // Stores the given Date itself, so later changes by the caller are visible here.
         this.tweetCommentCreateTime = tweetCommentCreateTime;
         return this;
     }
    
     /***
      * getter for tweetCommentType;
      * @return String tweetCommentType
      */
     public final String getTweetCommentType(){
         return tweetCommentType;
     }

     /***
      * setter for tweetCommentType;
      * @param tweetCommentType
      */
     public final ModelTweetComment setTweetCommentType(String tweetCommentType){
         this.tweetCommentType = tweetCommentType;
         return this;
     }
    
     /***
      * getter for tweetsTweetInstance;
      * @return ModelTweets tweetsTweetInstance
      */
     public final ModelTweets getTweetsTweetInstance(){
         return tweetsTweetInstance;
     }

     /***
      * setter for tweetsTweetInstance;
      * @param tweetsTweetInstance
      */
     public final ModelTweetComment setTweetsTweetInstance(ModelTweets tweetsTweetInstance){
         this.tweetsTweetInstance = tweetsTweetInstance;
         return this;
     }
    
     /***
      * getter for usersTweetCommentUserInstance;
      * @return ModelUsers usersTweetCommentUserInstance
      */
     public final ModelUsers getUsersTweetCommentUserInstance(){
         return usersTweetCommentUserInstance;
     }

     /***
      * setter for usersTweetCommentUserInstance;
      * @param usersTweetCommentUserInstance
      */
     public final ModelTweetComment setUsersTweetCommentUserInstance(ModelUsers usersTweetCommentUserInstance){
         this.usersTweetCommentUserInstance = usersTweetCommentUserInstance;
         return this;
     }
    
}
