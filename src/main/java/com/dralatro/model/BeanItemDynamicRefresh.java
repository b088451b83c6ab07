/*
 * Holds one feed entry whose fields cover several kinds of post at once: author and team data,
 * match scores for two sides, vote settings, video links, pin settings, topics and transfer-market
 * data. Most members are plain getters and setters over private fields. The one piece of logic is
 * the static transform, which builds a TransferMarketBean.DatasBean by copying the
 * transfer-related fields and turning each BeanCommentItem in transferCommentlist into a
 * TransferMarketBean.Comment. Nothing keeps the fields consistent with each other, so whoever
 * fills the bean sets each value directly.
 */
package com.dralatro.model;

import com.dralatro.module.dynamic.recommend.BeanCommentItem;
import com.dralatro.module.topic.model.Topic;
import com.dralatro.module.transfer.bean.TransferMarketBean;

import java.util.ArrayList;
import java.util.List;

public class BeanItemDynamicRefresh {

	//转会市场
	private int applyState;
	private int activeAreaId;
	private String activeAreaName;
	private String caption;
    private int commentCount;
    private int praiseCount;
    private int praised;
    /**
     * teamGasGathering and userGasGathering keep the same names when transform copies them.
     */
    private int teamGasGathering;
    /**
     * transform hands this value on as typeNum.
     */
    private int transferTypeNum;
    private int userGasGathering;
    private int userGender;
    private int index;
    private int isFollow;
    /**
     * mId is a field apart from tId and userId, has its own getmId and setmId accessors, and is
     * not read by transform.
     */
    private int mId;
    private int userId;
	private String createTime;
    private String imgUrl;
    private String contentUrl;
    /**
     * This is the only list transform converts. It may stay null, and transform treats null like
     * an empty list.
     */
    private List<BeanCommentItem> transferCommentlist;
    private String labels;
    /**
     * transform copies this into the DatasBean's position field.
     */
    private String transferPosition;
    private int teamId;
    private String teamName;
    private String teamImage;
    private int matchId;
    private String theme;
    private String desc;

    private int status;

    //投票 图片 视频 投票主题id
    private int picOrVideo;
    private int radioOrCheck;
    private int voteType;
    private int numberOfParticipants;
    private int votesCount;

    /**
     * commentlist is separate from transferCommentlist and transform never reads it, so comments
     * placed here do not reach the DatasBean.
     */
    private List<BeanCommentItem> commentlist;
    /**
     * tId has two accessor pairs, gettId/settId and getTId/setTId, both over this one field, so
     * whichever setter runs last decides its value. transform reads it through getTId as the event
     * id.
     */
    private int tId;
    private String userImage;
    private String userName;
    private String userMainTeamName;
    private String userAreaName;
    private int userAreaId;

    private String teamAName;
    private String teamBName;

    private int teamAScore;
    private int teamBScore;
    private String teamAImage;
    private String teamBImage;

    //videoUrl
    private String videoUrl;
    private String videoScreenshotUrl;

    private int teamAId;
    private int teamBId;

    /**
     * These three ints are stored as given; no method here derives them from the scores or the
     * team ids.
     */
    private int isScoreEntered;
    private int isTeamAState;
    private int isTeamBState;
    
	private String content;
	private int type;
	private List<Topic> topics;
	
	/**
	 * showTime is the only field with an initializer, so a new instance reports true from
	 * isShowTime until setShowTime(false) is called. Every other int starts at 0 and every
	 * reference at null.
	 */
	boolean showTime=true;

	/**
	 * Builds a new DatasBean from mBean, which must not be null because its getters are called
	 * straight away. Several fields change name on the way: tId becomes eventId, userId becomes
	 * createUserId, imgUrl becomes images, transferPosition becomes position and transferTypeNum
	 * becomes typeNum. Content, type, scores, vote, video, topic and pin data are not copied, so
	 * those stay at whatever a fresh DatasBean holds.
	 */
	public static TransferMarketBean.DatasBean transform(BeanItemDynamicRefresh mBean){
		TransferMarketBean.DatasBean transferMarketBean = new TransferMarketBean.DatasBean();
		transferMarketBean.setApplyState(mBean.getApplyState());
		transferMarketBean.setActiveAreaId(mBean.getActiveAreaId());
		transferMarketBean.setActiveAreaName(mBean.getActiveAreaName());
		transferMarketBean.setCaption(mBean.getCaption());
		transferMarketBean.setCommentCount(mBean.getCommentCount());
		// The list is built fresh on each call, so the result always gets a non-null list. A null
		// or empty transferCommentlist yields an empty list, and two items in give two Comment
		// objects out, in the same order.
		ArrayList<TransferMarketBean.Comment> comments = new ArrayList<>();
		List<BeanCommentItem> oldComments = mBean.getTransferCommentlist();
		if(null != oldComments){
			for(BeanCommentItem beanCommentItem : oldComments){
				TransferMarketBean.Comment comment = new TransferMarketBean.Comment();
				comment.setCommentId(beanCommentItem.getCommentId());
				comment.setContent(beanCommentItem.getContent());
				// The comment's tId is stored as tmId, the only renamed comment field.
				// BeanCommentItem values other than these five are not carried over.
				comment.setTmId(beanCommentItem.gettId());
				comment.setUserId(beanCommentItem.getUserId());
				comment.setUserImage(beanCommentItem.getUserImage());
				comments.add(comment);
			}
		}
		transferMarketBean.setCommentlist(comments);

		transferMarketBean.setUserImage(mBean.getUserImage());
		transferMarketBean.setContentUrl(mBean.getContentUrl());
		// Uses getTId; gettId reads the same field, so either call would give the same event id.
		transferMarketBean.setEventId(mBean.getTId());
		transferMarketBean.setCreateTime(mBean.getCreateTime());
		transferMarketBean.setCreateUserId(mBean.getUserId());
		transferMarketBean.setImages(mBean.getImgUrl());
		transferMarketBean.setIsFollow(mBean.getIsFollow());
		transferMarketBean.setLabels(mBean.getLabels());
		transferMarketBean.setIndex(mBean.getIndex());
		transferMarketBean.setPosition(mBean.getTransferPosition());
		transferMarketBean.setPraiseCount(mBean.getPraiseCount());
		transferMarketBean.setPraised(mBean.getPraised());
		transferMarketBean.setTeamGasGathering(mBean.getTeamGasGathering());
		transferMarketBean.setTypeNum(mBean.getTransferTypeNum());
		transferMarketBean.setUserAreaId(mBean.getUserAreaId());
		transferMarketBean.setUserName(mBean.getUserName());
		transferMarketBean.setUserAreaName(mBean.getUserAreaName());
		transferMarketBean.setUserGasGathering(mBean.getUserGasGathering());
		transferMarketBean.setUserGender(mBean.getUserGender());
		transferMarketBean.setUserImage(mBean.getUserImage());

		// Only these three single-team fields are carried across; the two-sided teamA and teamB
		// values stay behind.
		transferMarketBean.setTeamName(mBean.getTeamName());
		transferMarketBean.setTeamId(mBean.getTeamId());
		transferMarketBean.setTeamImage(mBean.getTeamImage());

		return transferMarketBean;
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

    public int getIsFollow() {
		return isFollow;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
	/**
	 * Lowercase-t accessor pair over tId; settId and setTId write the same field and can be used
	 * interchangeably.
	 */
	public int gettId() {
		return tId;
	}
	public void settId(int tId) {
		this.tId = tId;
	}
	public List<BeanCommentItem> getCommentlist() {
		return commentlist;
	}
	public void setCommentlist(List<BeanCommentItem> commentlist) {
		this.commentlist = commentlist;
	}
	public int getPicOrVideo() {
		return picOrVideo;
	}
	public void setPicOrVideo(int picOrVideo) {
		this.picOrVideo = picOrVideo;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getVideoScreenshotUrl() {
		return videoScreenshotUrl;
	}
	public void setVideoScreenshotUrl(String videoScreenshotUrl) {
		this.videoScreenshotUrl = videoScreenshotUrl;
	}
	public boolean isShowTime() {
		return showTime;
	}
	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}
	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getRadioOrCheck() {
		return radioOrCheck;
	}
	public void setRadioOrCheck(int radioOrCheck) {
		this.radioOrCheck = radioOrCheck;
	}
	public int getVoteType() {
		return voteType;
	}
	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}
	public int getNumberOfParticipants() {
		return numberOfParticipants;
	}
	public void setNumberOfParticipants(int numberOfParticipants) {
		this.numberOfParticipants = numberOfParticipants;
	}
	public int getVotesCount() {
		return votesCount;
	}
	public void setVotesCount(int votesCount) {
		this.votesCount = votesCount;
	}
	public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
    /**
     * The parameter is named eventId, but it writes tId, the same field settId writes.
     */
    public void setTId(int eventId) {
        this.tId = eventId;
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
    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }
    public String getTeamAName() {
        return teamAName;
    }
    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }
    public String getTeamBName() {
        return teamBName;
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
	public void setTeamAImage(String teamAImage) {
		this.teamAImage = teamAImage;
	}
    public String getTeamAImage() {
		return teamAImage;
	}
	public void setTeamBImage(String teamBImage) {
		this.teamBImage = teamBImage;
	}
	public String getTeamBImage() {
		return teamBImage;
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
	/**
	 * commentCount is set on its own and is never recomputed from either comment list, so it can
	 * differ from their sizes.
	 */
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
	private int visibleRange;
	public void setVisibleRange(int visibleRange) {
		this.visibleRange = visibleRange;
	}
	public int getVisibleRange() {
		return visibleRange;
	}
	private int putTop;//是否置顶
	private int putTopTimeLength;//置顶时长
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
	/**
	 * voteThemeId is separate from the vote fields declared above and, like them, is not copied by
	 * transform.
	 */
	private int voteThemeId;
	public void setVoteThemeId(int voteThemeId) {
		this.voteThemeId = voteThemeId;
	}
	public int getVoteThemeId() {
		return voteThemeId;
	}
	/**
	 * The topics list is held as given. Nothing here ties it to topicId or topicName, which hold a
	 * single topic separately.
	 */
	public void setTopics(List<Topic> topics) {
		this.topics = topics;
	}
	public List<Topic> getTopics() {
		return topics;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getIndex() {
		return index;
	}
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
	public int getApplyState() {
		return applyState;
	}
	public void setApplyState(int applyState) {
		this.applyState = applyState;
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
	public String getTransferPosition() {
		return transferPosition;
	}
	public void setTransferPosition(String transferPosition) {
		this.transferPosition = transferPosition;
	}
	public String getTeamImage() {
		return teamImage;
	}
	public void setTeamImage(String teamImage) {
		this.teamImage = teamImage;
	}
	/**
	 * topicId and topicName are declared below these accessors, which Java allows because fields
	 * are in scope across the whole class.
	 */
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

	private int topicId;
	private String topicName;

	/**
	 * transform reads the list only through this getter, so whatever was last passed to
	 * setTransferCommentlist is what the next transform call converts.
	 */
	public List<BeanCommentItem> getTransferCommentlist() {
		return transferCommentlist;
	}

	public void setTransferCommentlist(List<BeanCommentItem> transferCommentlist) {
		this.transferCommentlist = transferCommentlist;
	}
}
