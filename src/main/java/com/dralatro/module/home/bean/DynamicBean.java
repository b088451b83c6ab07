/*
 * Holds one feed item as a flat set of fields with plain getters and setters, and moves it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor are a matched pair:
 * they write and read the same fields in one fixed order, which differs from the declaration
 * order, and CREATOR hands each parcel to that constructor. The static transform copies a subset
 * of the fields into a TransferMarketBean.DatasBean, renaming several on the way. Nothing here
 * validates or derives values; each field is exactly what was last set or read from a parcel.
 */
package com.dralatro.module.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.module.medal.bean.Comments;
import com.dralatro.module.topic.model.Topic;
import com.dralatro.module.transfer.bean.TransferMarketBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态Bean
 */

public class DynamicBean implements Parcelable {

    /**
     * These ten fields open the parcel layout in this same order; transform reads all of them
     * except topicId and topicName, sending transferTypeNum to typeNum and transferPosition to
     * position.
     */
    private int transferTypeNum;
    private String transferPosition;
    private int activeAreaId;
    private String activeAreaName;
    private String caption;
    private String labels;
    private int topicId;
    private String topicName;
    private int applyState;
    private String teamImage;
    private int type;
    /**
     * Copied by transform into the target's eventId.
     */
    private int tId;
    private String createTime;
    /**
     * Copied by transform into the target's createUserId.
     */
    private int userId;
    private String userName;
    private String userAreaName;
    private int userAreaId;
    private String userMainTeamName;
    private String userImage;
    private int teamId;
    private String teamName;
    private String content;
    private int status;
    /**
     * Passed unchanged by transform to the target's setImages.
     */
    private String imgUrl;
    private int matchId;
    private int teamAScore;
    private int teamBScore;
    private int teamAId;
    private int teamBId;
    /**
     * commentCount and praiseCount are stored as given and never recomputed from the size of
     * commentlist or transferCommentlist, so they can differ from the lengths of those lists.
     */
    private int commentCount;
    private int praiseCount;
    private String contentUrl;
    private int praised;
    private int isScoreEntered;
    private int isTeamAState;
    private int isTeamBState;
    private int visibleRange;
    private int putTop;
    private int putTopTimeLength;
    private int voteThemeId;
    private int picOrVideo;
    private String videoUrl;
    private String videoScreenshotUrl;
    private int isFollow;
    /**
     * Copied by transform into the target's index, together with isFollow above.
     */
    private int index;
    private String teamAName;
    private String teamAImage;
    private String teamBImage;
    private String teamBName;
    private String theme;
    private int numberOfParticipants;
    /**
     * Both gas-gathering values are copied by transform, as is userGender below.
     */
    private int userGasGathering;
    private int teamGasGathering;
    private int mId;
    private int userGender;
    /**
     * The two comment lists hold different element types and only transferCommentlist is used by
     * transform; after the Parcel constructor runs, both lists and topics are non-null ArrayLists,
     * because it allocates each one before filling it.
     */
    private ArrayList<TransferMarketBean.Comment> transferCommentlist;
    private ArrayList<Comments> commentlist;
    /**
     * Declared as a List, but the Parcel constructor always rebuilds it as an ArrayList.
     */
    private List<Topic> topics;


    /**
     * Builds a new TransferMarketBean.DatasBean from bean's fields; bean must not be null, since
     * its getters are called without a check. Several values are renamed: tId goes to eventId,
     * userId to createUserId, imgUrl to images, transferPosition to position and transferTypeNum
     * to typeNum. Fields such as content, topics, videoUrl, type and the match scores are not
     * carried over, so the result is only a partial view of the item.
     */
    public static TransferMarketBean.DatasBean transform(DynamicBean bean) {
        TransferMarketBean.DatasBean bean1 = new TransferMarketBean.DatasBean();
        bean1.setApplyState(bean.getApplyState());
        bean1.setActiveAreaId(bean.getActiveAreaId());
        bean1.setActiveAreaName(bean.getActiveAreaName());
        bean1.setCaption(bean.getCaption());
        bean1.setCommentCount(bean.getCommentCount());
        // The transfer comment list is passed here, not commentlist, which holds a different
        // element type.
        bean1.setCommentlist(bean.getTransferCommentlist());
        bean1.setUserImage(bean.getUserImage());
        bean1.setContentUrl(bean.getContentUrl());
        bean1.setEventId(bean.getTId());
        bean1.setCreateTime(bean.getCreateTime());
        bean1.setCreateUserId(bean.getUserId());
        bean1.setImages(bean.getImgUrl());
        bean1.setIsFollow(bean.getIsFollow());
        bean1.setLabels(bean.getLabels());
        bean1.setIndex(bean.getIndex());
        bean1.setPosition(bean.getTransferPosition());
        bean1.setPraiseCount(bean.getPraiseCount());
        bean1.setPraised(bean.getPraised());
        bean1.setTeamGasGathering(bean.getTeamGasGathering());
        bean1.setTypeNum(bean.getTransferTypeNum());
        bean1.setUserAreaId(bean.getUserAreaId());
        bean1.setUserName(bean.getUserName());
        bean1.setUserAreaName(bean.getUserAreaName());
        bean1.setUserGasGathering(bean.getUserGasGathering());
        bean1.setUserGender(bean.getUserGender());
        bean1.setUserImage(bean.getUserImage());
        bean1.setTeamName(bean.getTeamName());
        bean1.setTeamId(bean.getTeamId());
        bean1.setTeamImage(bean.getTeamImage());
        return bean1;
    }

    /**
     * type is not read by transform and does not affect parceling; every field is written whatever
     * its value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTId(int tId) {
        this.tId = tId;
    }

    public int getTId() {
        return tId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserAreaName(String userAreaName) {
        this.userAreaName = userAreaName;
    }

    public String getUserAreaName() {
        return userAreaName;
    }

    public void setUserAreaId(int userAreaId) {
        this.userAreaId = userAreaId;
    }

    public int getUserAreaId() {
        return userAreaId;
    }

    public void setUserMainTeamName(String userMainTeamName) {
        this.userMainTeamName = userMainTeamName;
    }

    public String getUserMainTeamName() {
        return userMainTeamName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setTeamAScore(int teamAScore) {
        this.teamAScore = teamAScore;
    }

    public int getTeamAScore() {
        return teamAScore;
    }

    public void setTeamBScore(int teamBScore) {
        this.teamBScore = teamBScore;
    }

    public int getTeamBScore() {
        return teamBScore;
    }

    public void setTeamAId(int teamAId) {
        this.teamAId = teamAId;
    }

    public int getTeamAId() {
        return teamAId;
    }

    public void setTeamBId(int teamBId) {
        this.teamBId = teamBId;
    }

    public int getTeamBId() {
        return teamBId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * Stores the given list object itself, with no copy made here; writeToParcel later writes
     * whatever it holds at that time.
     */
    public void setCommentList(ArrayList<Comments> commentList) {
        this.commentlist = commentList;
    }

    public ArrayList<Comments> getCommentList() {
        return commentlist;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public int getPraised() {
        return praised;
    }

    public void setIsScoreEntered(int isScoreEntered) {
        this.isScoreEntered = isScoreEntered;
    }

    public int getIsScoreEntered() {
        return isScoreEntered;
    }

    public void setIsTeamAState(int isTeamAState) {
        this.isTeamAState = isTeamAState;
    }

    public int getIsTeamAState() {
        return isTeamAState;
    }

    public void setIsTeamBState(int isTeamBState) {
        this.isTeamBState = isTeamBState;
    }

    public int getIsTeamBState() {
        return isTeamBState;
    }

    public void setVisibleRange(int visibleRange) {
        this.visibleRange = visibleRange;
    }

    public int getVisibleRange() {
        return visibleRange;
    }

    public void setPutTop(int putTop) {
        this.putTop = putTop;
    }

    public int getPutTop() {
        return putTop;
    }

    public void setPutTopTimeLength(int putTopTimeLength) {
        this.putTopTimeLength = putTopTimeLength;
    }

    public int getPutTopTimeLength() {
        return putTopTimeLength;
    }

    public void setVoteThemeId(int voteThemeId) {
        this.voteThemeId = voteThemeId;
    }

    public int getVoteThemeId() {
        return voteThemeId;
    }

    public void setPicOrVideo(int picOrVideo) {
        this.picOrVideo = picOrVideo;
    }

    public int getPicOrVideo() {
        return picOrVideo;
    }

    /**
     * Stores the given list itself; any List implementation is accepted here, but it comes back as
     * an ArrayList after parceling.
     */
    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoScreenshotUrl(String videoScreenshotUrl) {
        this.videoScreenshotUrl = videoScreenshotUrl;
    }

    public String getVideoScreenshotUrl() {
        return videoScreenshotUrl;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }

    public String getTeamAImage() {
        return teamAImage;
    }

    public void setTeamAImage(String teamAImage) {
        this.teamAImage = teamAImage;
    }

    public String getTeamBImage() {
        return teamBImage;
    }

    public void setTeamBImage(String teamBImage) {
        this.teamBImage = teamBImage;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getNumberOfParticipants() {
        return numberOfParticipants;
    }

    public void setNumberOfParticipants(int numberOfParticipants) {
        this.numberOfParticipants = numberOfParticipants;
    }

    public int getUserGasGathering() {
        return userGasGathering;
    }

    public void setUserGasGathering(int userGasGathering) {
        this.userGasGathering = userGasGathering;
    }

    public int getTeamGasGathering() {
        return teamGasGathering;
    }

    public void setTeamGasGathering(int teamGasGathering) {
        this.teamGasGathering = teamGasGathering;
    }

    /**
     * The accessor names keep the lower-case m of the field name.
     */
    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }


    public int getTransferTypeNum() {
        return transferTypeNum;
    }

    public void setTransferTypeNum(int transferTypeNum) {
        this.transferTypeNum = transferTypeNum;
    }

    public String getTransferPosition() {
        return transferPosition;
    }

    public void setTransferPosition(String transferPosition) {
        this.transferPosition = transferPosition;
    }

    public int getActiveAreaId() {
        return activeAreaId;
    }

    public void setActiveAreaId(int activeAreaId) {
        this.activeAreaId = activeAreaId;
    }

    public String getActiveAreaName() {
        return activeAreaName;
    }

    public void setActiveAreaName(String activeAreaName) {
        this.activeAreaName = activeAreaName;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public String getTeamImage() {
        return teamImage;
    }

    public void setTeamImage(String teamImage) {
        this.teamImage = teamImage;
    }

    public ArrayList<TransferMarketBean.Comment> getTransferCommentlist() {
        return transferCommentlist;
    }

    /**
     * Stored as passed; transform hands this same object to the DatasBean's comment-list setter.
     */
    public void setTransferCommentlist(ArrayList<TransferMarketBean.Comment> transferCommentlist) {
        this.transferCommentlist = transferCommentlist;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor, which is what the
     * Parcelable contract asks this method to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed sequence that the Parcel constructor replays exactly. Parcel
     * stores values by position with no names, so inserting, removing or reordering a write
     * without the matching read shifts every later value into the wrong field. flags is not
     * consulted. The three lists go through writeList, so their elements must be values Parcel can
     * write, such as Parcelable or Serializable objects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.transferTypeNum);
        dest.writeString(this.transferPosition);
        dest.writeInt(this.activeAreaId);
        dest.writeString(this.activeAreaName);
        dest.writeString(this.caption);
        dest.writeString(this.labels);
        dest.writeInt(this.topicId);
        dest.writeString(this.topicName);
        dest.writeInt(this.applyState);
        dest.writeString(this.teamImage);
        // The transfer comments are written here, right after teamImage, not where the field is
        // declared; the constructor reads them at the same point.
        dest.writeList(this.transferCommentlist);
        dest.writeInt(this.type);
        dest.writeInt(this.tId);
        dest.writeString(this.createTime);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userAreaName);
        dest.writeInt(this.userAreaId);
        dest.writeString(this.userMainTeamName);
        dest.writeString(this.userImage);
        dest.writeInt(this.teamId);
        dest.writeString(this.teamName);
        dest.writeString(this.content);
        dest.writeInt(this.status);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.matchId);
        dest.writeInt(this.teamAScore);
        dest.writeInt(this.teamBScore);
        dest.writeInt(this.teamAId);
        dest.writeInt(this.teamBId);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.praiseCount);
        dest.writeList(this.commentlist);
        dest.writeString(this.contentUrl);
        dest.writeInt(this.praised);
        dest.writeInt(this.isScoreEntered);
        dest.writeInt(this.isTeamAState);
        dest.writeInt(this.isTeamBState);
        dest.writeInt(this.visibleRange);
        dest.writeInt(this.putTop);
        dest.writeInt(this.putTopTimeLength);
        dest.writeInt(this.voteThemeId);
        dest.writeInt(this.picOrVideo);
        // writeList accepts any List, so topics is written whichever implementation was set
        // through setTopics.
        dest.writeList(this.topics);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoScreenshotUrl);
        dest.writeInt(this.isFollow);
        dest.writeInt(this.index);
        dest.writeString(this.teamAName);
        dest.writeString(this.teamAImage);
        dest.writeString(this.teamBImage);
        dest.writeString(this.teamBName);
        dest.writeString(this.theme);
        dest.writeInt(this.numberOfParticipants);
        dest.writeInt(this.userGasGathering);
        dest.writeInt(this.teamGasGathering);
        dest.writeInt(this.mId);
        // userGender is the last value in the layout; a new field fits most easily after it here
        // and after userGender in the constructor, keeping both sequences aligned.
        dest.writeInt(this.userGender);
    }

    /**
     * Leaves every int at 0 and every String and list at null until setters run.
     */
    public DynamicBean() {
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel, reading each value in exactly the
     * order it was written; a parcel with any other layout would fill fields with misaligned
     * values without an error. readString returns null where null was written, so String fields
     * keep their null state across the round trip.
     */
    protected DynamicBean(Parcel in) {
        this.transferTypeNum = in.readInt();
        this.transferPosition = in.readString();
        this.activeAreaId = in.readInt();
        this.activeAreaName = in.readString();
        this.caption = in.readString();
        this.labels = in.readString();
        this.topicId = in.readInt();
        this.topicName = in.readString();
        this.applyState = in.readInt();
        this.teamImage = in.readString();
        // Each list is allocated before readList because readList appends into a list it is given
        // rather than returning a new one; the element class's class loader lets Parcel resolve
        // the stored element types.
        this.transferCommentlist = new ArrayList<TransferMarketBean.Comment>();
        in.readList(this.transferCommentlist, TransferMarketBean.Comment.class.getClassLoader());
        this.type = in.readInt();
        this.tId = in.readInt();
        this.createTime = in.readString();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.userAreaName = in.readString();
        this.userAreaId = in.readInt();
        this.userMainTeamName = in.readString();
        this.userImage = in.readString();
        this.teamId = in.readInt();
        this.teamName = in.readString();
        this.content = in.readString();
        this.status = in.readInt();
        this.imgUrl = in.readString();
        this.matchId = in.readInt();
        this.teamAScore = in.readInt();
        this.teamBScore = in.readInt();
        this.teamAId = in.readInt();
        this.teamBId = in.readInt();
        this.commentCount = in.readInt();
        this.praiseCount = in.readInt();
        this.commentlist = new ArrayList<Comments>();
        in.readList(this.commentlist, Comments.class.getClassLoader());
        this.contentUrl = in.readString();
        this.praised = in.readInt();
        this.isScoreEntered = in.readInt();
        this.isTeamAState = in.readInt();
        this.isTeamBState = in.readInt();
        this.visibleRange = in.readInt();
        this.putTop = in.readInt();
        this.putTopTimeLength = in.readInt();
        this.voteThemeId = in.readInt();
        this.picOrVideo = in.readInt();
        this.topics = new ArrayList<Topic>();
        in.readList(this.topics, Topic.class.getClassLoader());
        this.videoUrl = in.readString();
        this.videoScreenshotUrl = in.readString();
        this.isFollow = in.readInt();
        this.index = in.readInt();
        this.teamAName = in.readString();
        this.teamAImage = in.readString();
        this.teamBImage = in.readString();
        this.teamBName = in.readString();
        this.theme = in.readString();
        this.numberOfParticipants = in.readInt();
        this.userGasGathering = in.readInt();
        this.teamGasGathering = in.readInt();
        this.mId = in.readInt();
        this.userGender = in.readInt();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of the given size whose slots are all null.
     */
    public static final Parcelable.Creator<DynamicBean> CREATOR = new Parcelable.Creator<DynamicBean>() {
        @Override
        public DynamicBean createFromParcel(Parcel source) {
            return new DynamicBean(source);
        }

        @Override
        public DynamicBean[] newArray(int size) {
            return new DynamicBean[size];
        }
    };
}
