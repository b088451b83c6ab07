package com.code.space.ss.dralatro.model.base;

import java.util.Date;

/**
 * Holds one row of `free_kicker`.`tweets`. Without a constructor, unset ints read as 0 and unset
 * Strings and the Date read as null.
 */
public class ModelTweets{

    public static final String DB_NAME = "free_kicker";
    /**
     * The name is already quoted and schema-qualified. Wrapping it in backquotes again would
     * produce an invalid name.
     */
    public static final String TABLE_NAME = "`free_kicker`.`tweets`";
    /**
     * Entries spell the fields below exactly and in order, including the unprefixed mediaUrl and
     * createUserId.
     */
    public static final String[] FIELDS = new String[]{
     "tweetsId",
     "tweetsContent",
     "mediaUrl",
     "tweetsCreateTime",
     "createUserId",
     "tweetsPitchId",
     "tweetsType",
     "tweetsImgUrl"};
    /**
     * A subset of FIELDS that holds only createUserId.
     */
    public static final String[] CONCERNED_FIELDS = new String[]{
     "createUserId"};
    /**
     * The key is a single column, 0 until set.
     */
    public static final String[] PRI_FIELDS = new String[]{
     "tweetsId"};
    /**
     * An empty array, not null, so loops over it do nothing.
     */
    public static final String[] UNIQ_FIELDS = new String[]{
     };

    int tweetsId;
    
    String tweetsContent;
    
    String mediaUrl;
    
    Date tweetsCreateTime;
    
    int createUserId;
    
    /**
     * Reads 0 when never set, which is the same value an explicit 0 would give.
     */
    int tweetsPitchId;
    
    int tweetsType;
    
    String tweetsImgUrl;
    
    /**
     * Filled separately from createUserId. Setting the id does not load this instance.
     */
    ModelUsers usersCreateUserInstance;
    
    /**
     * Filled separately from tweetsPitchId, so the two can disagree unless callers set both.
     */
    ModelPitch pitchTweetsPitchInstance;
    
     /***
      * getter for tweetsId;
      * @return int tweetsId
      */
     public final int getTweetsId(){
         return tweetsId;
     }

     /***
      * setter for tweetsId;
      * @param tweetsId
      */
     public final ModelTweets setTweetsId(int tweetsId){
         this.tweetsId = tweetsId;
         // Returns this to allow chained setters.
         return this;
     }
    
     /***
      * getter for tweetsContent;
      * @return String tweetsContent
      */
     public final String getTweetsContent(){
         return tweetsContent;
     }

     /***
      * setter for tweetsContent;
      * @param tweetsContent
      */
     public final ModelTweets setTweetsContent(String tweetsContent){
         this.tweetsContent = tweetsContent;
         return this;
     }
    
     /***
      * getter for mediaUrl;
      * @return String mediaUrl
      */
     public final String getMediaUrl(){
         return mediaUrl;
     }

     /***
      * setter for mediaUrl;
      * @param mediaUrl
      */
     public final ModelTweets setMediaUrl(String mediaUrl){
         this.mediaUrl = mediaUrl;
         return this;
     }
    
     /***
      * getter for tweetsCreateTime;
      * @return Date tweetsCreateTime
      */
     public final Date getTweetsCreateTime(){
         return tweetsCreateTime;
     }

     /***
      * setter for tweetsCreateTime;
      * @param tweetsCreateTime
      */
     public final ModelTweets setTweetsCreateTime(Date tweetsCreateTime){
         // Keeps the caller's Date rather than a copy.
         this.tweetsCreateTime = tweetsCreateTime;
         return this;
     }
    
     /***
      * getter for createUserId;
      * @return int createUserId
      */
     public final int getCreateUserId(){
         return createUserId;
     }

     /***
      * setter for createUserId;
      * @param createUserId
      */
     public final ModelTweets setCreateUserId(int createUserId){
         this.createUserId = createUserId;
         return this;
     }
    
     /***
      * getter for tweetsPitchId;
      * @return int tweetsPitchId
      */
     public final int getTweetsPitchId(){
         return tweetsPitchId;
     }

     /***
      * setter for tweetsPitchId;
      * @param tweetsPitchId
      */
     public final ModelTweets setTweetsPitchId(int tweetsPitchId){
         this.tweetsPitchId = tweetsPitchId;
         return this;
     }
    
     /***
      * getter for tweetsType;
      * @return int tweetsType
      */
     public final int getTweetsType(){
         return tweetsType;
     }

     /***
      * setter for tweetsType;
      * @param tweetsType
      */
     public final ModelTweets setTweetsType(int tweetsType){
         this.tweetsType = tweetsType;
         return this;
     }
    
     /***
      * getter for tweetsImgUrl;
      * @return String tweetsImgUrl
      */
     public final String getTweetsImgUrl(){
         return tweetsImgUrl;
     }

     /***
      * setter for tweetsImgUrl;
      * @param tweetsImgUrl
      */
     public final ModelTweets setTweetsImgUrl(String tweetsImgUrl){
         this.tweetsImgUrl = tweetsImgUrl;
         return this;
     }
    
     /***
      * getter for usersCreateUserInstance;
      * @return ModelUsers usersCreateUserInstance
      */
     public final ModelUsers getUsersCreateUserInstance(){
         return usersCreateUserInstance;
     }

     /***
      * setter for usersCreateUserInstance;
      * @param usersCreateUserInstance
      */
     public final ModelTweets setUsersCreateUserInstance(ModelUsers usersCreateUserInstance){
         this.usersCreateUserInstance = usersCreateUserInstance;
         return this;
     }
    
     /***
      * getter for pitchTweetsPitchInstance;
      * @return ModelPitch pitchTweetsPitchInstance
      */
     public final ModelPitch getPitchTweetsPitchInstance(){
         return pitchTweetsPitchInstance;
     }

     /***
      * setter for pitchTweetsPitchInstance;
      * @param pitchTweetsPitchInstance
      */
     public final ModelTweets setPitchTweetsPitchInstance(ModelPitch pitchTweetsPitchInstance){
         this.pitchTweetsPitchInstance = pitchTweetsPitchInstance;
         return this;
     }
    
}
