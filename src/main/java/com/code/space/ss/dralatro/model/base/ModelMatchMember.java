/*
 * Holds one row of the match_member table in the free_kicker database. The row pairs a match id
 * and a user id with a state, a creation time, and the metch team id and team state. It can also
 * carry the related ModelMatch, ModelTeam and ModelUsers objects beside those ids. The static
 * arrays describe the table: FIELDS names every column in the order the instance fields are
 * declared, PRI_FIELDS names the key, and CONCERNED_FIELDS names a subset of the columns. Every
 * setter is final and returns this, so a row can be filled in one chained expression.
 */
package com.code.space.ss.dralatro.model.base;

/** 
  * matchMemberId 比赛参与人员id
  * matchMemberMatchId 参与人员比赛id
  * matchMemberUserId 参与人用户id
  * matchMemberState 参与人状态
  * matchMemberCreateTime 创建时间
  */
public class ModelMatchMember 
{    
   public static final String DB_NAME="free_kicker";
   
    /**
     * Qualified with the database name and backtick-quoted, so the string can go straight into a
     * SQL statement; its database part matches DB_NAME.
     */
    public static final String TABLE_NAME="`free_kicker`.`match_member`";

    public static final String[] FIELDS=new String[]{             
        "matchMemberId", 
        "matchMemberMatchId", 
        "matchMemberUserId", 
        "matchMemberState", 
        "matchMemberCreateTime", 
        "metchMemberTeamId", 
        "metchMemberTeamState" 
    };
    
    /**
     * The three id columns that link a member to a match, a user and a team; each appears in
     * FIELDS with the same spelling.
     */
    public static final String[] CONCERNED_FIELDS=new String[]{             
    	"matchMemberMatchId", 
        "matchMemberUserId", 
        "metchMemberTeamId" 
    };
    
    public static final String[] PRI_FIELDS=new String[]{             
        "matchMemberId" 
    };
    
    /**
     * Empty: apart from the matchMemberId key, no column is declared unique for this table.
     */
    public static final String[] UNIQ_FIELDS=new String[]{
    };

    
    int matchMemberId;
    int matchMemberMatchId;
    int matchMemberUserId;
    int matchMemberState;
    java.util.Date matchMemberCreateTime;
    int metchMemberTeamId;
    int metchMemberTeamState;

    /**
     * Not listed in FIELDS; nothing in this class fills it from matchMemberMatchId or checks that
     * the two agree, so whoever loads the row must keep them in step, and the same holds for the
     * team and user instances below.
     */
    ModelMatch matchMatchMemberMatchInstance;
    ModelTeam teamMetchMemberTeamInstance; 
    ModelUsers usersMatchMemberUserInstance ;

    
    
    public final int getMatchMemberId() {
		return matchMemberId;
	}
	public final ModelMatchMember setMatchMemberId(int matchMemberId) {
		this.matchMemberId = matchMemberId;
		return this;
	}
	public final int getMatchMemberMatchId() {
		return matchMemberMatchId;
	}
	public final ModelMatchMember setMatchMemberMatchId(int matchMemberMatchId) {
		this.matchMemberMatchId = matchMemberMatchId;
		return this;
	}
	public final int getMatchMemberUserId() {
		return matchMemberUserId;
	}
	public final ModelMatchMember setMatchMemberUserId(int matchMemberUserId) {
		this.matchMemberUserId = matchMemberUserId;
		return this;
	}
	public final int getMatchMemberState() {
		return matchMemberState;
	}
	public final ModelMatchMember setMatchMemberState(int matchMemberState) {
		this.matchMemberState = matchMemberState;
		return this;
	}
	public final java.util.Date getMatchMemberCreateTime() {
		return matchMemberCreateTime;
	}
	public final ModelMatchMember setMatchMemberCreateTime(java.util.Date matchMemberCreateTime) {
		this.matchMemberCreateTime = matchMemberCreateTime;
		return this;
	}
	public final int getMetchMemberTeamId() {
		return metchMemberTeamId;
	}
	public final ModelMatchMember setMetchMemberTeamId(int metchMemberTeamId) {
		this.metchMemberTeamId = metchMemberTeamId;
		return this;
	}
	public final int getMetchMemberTeamState() {
		return metchMemberTeamState;
	}
	public final ModelMatchMember setMetchMemberTeamState(int metchMemberTeamState) {
		this.metchMemberTeamState = metchMemberTeamState;
		return this;
	}
	public final ModelMatch getMatchMatchMemberMatchInstance() {
		return matchMatchMemberMatchInstance;
	}
	public final ModelMatchMember setMatchMatchMemberMatchInstance(ModelMatch matchMatchMemberMatchInstance) {
		this.matchMatchMemberMatchInstance = matchMatchMemberMatchInstance;
		return this;
	}
	public final ModelTeam getTeamMetchMemberTeamInstance() {
		return teamMetchMemberTeamInstance;
	}
	public final ModelMatchMember setTeamMetchMemberTeamInstance(ModelTeam teamMetchMemberTeamInstance) {
		this.teamMetchMemberTeamInstance = teamMetchMemberTeamInstance;
		return this;
	}
	public final ModelUsers getUsersMatchMemberUserInstance() {
		return usersMatchMemberUserInstance;
	}
	public final ModelMatchMember setUsersMatchMemberUserInstance(ModelUsers usersMatchMemberUserInstance) {
		this.usersMatchMemberUserInstance = usersMatchMemberUserInstance;
		return this;
	}

}
