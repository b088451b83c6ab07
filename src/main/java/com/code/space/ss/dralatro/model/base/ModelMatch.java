/*
 * Holds one row of the `match` table in the free_kicker database, together with display data that
 * is not stored in that table. The static arrays name the table's columns, its primary key and its
 * (empty) unique-key set. Each column in FIELDS has a final getter and a setter that returns this,
 * so calls can be chained. The other fields are counts, member lists, flags and loaded related
 * objects, each with a plain getter and setter. getStringFormat, getStringCost and getAttendRate
 * derive display values from the stored fields instead of returning a field directly.
 */
package com.code.space.ss.dralatro.model.base;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ModelMatch implements Serializable {

	public final static String DB_NAME = "free_kicker";
	/**
	 * Builds the name `free_kicker`.`match` with backtick identifier quoting, so the word match is
	 * read as a table name and not as a keyword.
	 */
	public final static String TABLE_NAME = "`" + DB_NAME + "`.`match`";
	/**
	 * Lists the same eighteen names, in the same order, as the column-backed fields declared from
	 * matchId down to matchAdditional.
	 */
	public final static String[] FIELDS = new String[] { "matchId", "teamA",
			"teamB", "matchTime", "matchPitchId", "matchState", "resultMsg",
			"teamAScore", "teamBScore", "teamAStatus", "teamBStatus",
			"teamAFormationId", "teamBFormationId", "matchChampionshipId",
			"matchType", "teamAPenaltyKicks", "teamBPenaltyKicks",
			"matchAdditional" };
	/**
	 * A three-name subset of FIELDS; nothing in this class reads it.
	 */
	public final static String[] CONCERNED_FIELDS = new String[] { "teamA",
			"teamB", "matchTime" };
	public final static String[] PRI_FIELDS = new String[] { "matchId" };
	/**
	 * Empty, so this model declares no unique columns besides the primary key.
	 */
	public final static String[] UNIQ_FIELDS = new String[] {};

	/**
	 * These stage codes are not read anywhere in this class. The default is 404, well outside the
	 * 0–4 range the other five use.
	 */
	public final static int STAGE_DEFAULT = 404;
	public final static int STAGE_NOT_READY = 1;
	public final static int STAGE_LEAVE = 2;
	public final static int STAGE_SIGN_LEAVE = 3;
	public final static int STAGE_SIGN = 0;
	public final static int STAGE_WAIT_SIGN = 4;
	public List<ModelUsers> getOtherTeamMembers() {
		return otherTeamMembers;
	}

	public void setOtherTeamMembers(List<ModelUsers> otherTeamMembers) {
		this.otherTeamMembers = otherTeamMembers;
	}

	
	/**
	 * The setter stores the caller's list reference, so later changes to that list show through
	 * this object.
	 */
	List<ModelUsers> otherTeamMembers;
	
	public boolean isHistory() {
		return isHistory;
	}

	public void setHistory(boolean isHistory) {
		this.isHistory = isHistory;
	}


	boolean isHistory;
	

	/**
	 * Private and left out of toString. It is reached only through getLineBefore and setLineBefore
	 * at the end of the class.
	 */
	private int lineBefore;

	 int challengeId;

	public int getChallengeId() {
		return challengeId;
	}

	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}

	/**
	 * Starts at 0, which matches no case in getStringFormat, so an unset format displays as an
	 * empty string.
	 */
	int format = 0;

	public void setFormat(int format) {
		this.format = format;
	}

	public int getIntFormat() {
		return format;
	}

	/**
	 * Maps a players-per-side count to its label. Only 3, 5, 6, 7, 8, 9 and 11 have one, so format
	 * 4 or 10 returns "" just as an unset 0 does.
	 */
	public String getStringFormat() {
		switch (format) {
		case 3:
			return "3人制";
		case 5:
			return "5人制";
		case 6:
			return "6人制";
		case 7:
			return "7人制";
		case 8:
			return "8人制";
		case 9:
			return "9人制";
		case 11:
			return "11人制";
		default:
			return "";
		}
	}

	/**
	 * Starts at 0, which getStringCost turns into an empty string.
	 */
	int cost = 0;

	public void setCost(int cost) {
		this.cost = cost;
	}
	
	
	/**
	 * Not in FIELDS and not printed by toString.
	 */
	float cashDeposit;

public float getCashDeposit() {
		return cashDeposit;
	}

	public void setCashDeposit(float cashDeposit) {
		this.cashDeposit = cashDeposit;
	}

public int getIntCost() {
		return cost; // 1 AA 2 协商 3 免费
	}

	/**
	 * Maps the cost code to its label. For example, 2 returns "协商", while 0, 4 or any other
	 * unlisted code returns "".
	 */
	public String getStringCost() {
		switch (cost) {
		case 1:
			return "AA制";
		case 2:
			return "协商";
		case 3:
			return "免费";
		default:
			return "";
		}
	}

	/**
	 * These counts and the user state are not in FIELDS. They are filled in only through their
	 * setters.
	 */
	int matchCommentCount;
	int tinkingseCount;
	int leaveCount;
	int pendingCount;
	int userState;
	/**
	 * Written only by setAttendRate and printed by toString. getAttendRate ignores this field and
	 * recomputes the rate every time.
	 */
	@Deprecated
	double attendRate;
	
	String title;
	Date deadline;
	int upperLimitOfMember;
	int attendCount;
	int teamACaptainId;
	String teamAColor;
	 int signUpCount;

	/**
	 * Two setters write this flag: setTeamACaptainOrAdmin and setIsTeamACaptainOrAdmin.
	 */
	boolean isTeamACaptainOrAdmin;
	public List<ModelUsers> getMemberList() {
		return memberList;
	}
	public int getTinkingseCount() {
		return tinkingseCount;
	}

	public void setTinkingseCount(int tinkingseCount) {
		this.tinkingseCount = tinkingseCount;
	}

	public int getMatchCommentCount() {
		return matchCommentCount;
	}

	public void setMatchCommentCount(int matchCommentCount) {
		this.matchCommentCount = matchCommentCount;
	}

	List<ModelUsers> memberList;

	public void setMemberList(List<ModelUsers> memberList) {
		this.memberList = memberList;
	}

	public int getLeaveCount() {
		return leaveCount;
	}

	public void setLeaveCount(int leaveCount) {
		this.leaveCount = leaveCount;
	}

	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public int getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getDeadline() {
		return deadline;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}

	public int getUpperLimitOfMember() {
		return upperLimitOfMember;
	}

	public void setUpperLimitOfMember(int upperLimitOfMember) {
		this.upperLimitOfMember = upperLimitOfMember;
	}

	public String getTeamAColor() {
		return teamAColor;
	}

	public void setTeamAColor(String teamAColor) {
		this.teamAColor = teamAColor;
	}

	public boolean isTeamACaptainOrAdmin() {
		return isTeamACaptainOrAdmin;
	}

	public void setTeamACaptainOrAdmin(boolean isTeamACaptainOrAdmin) {
		this.isTeamACaptainOrAdmin = isTeamACaptainOrAdmin;
	}

	/**
	 * Has the same effect as setTeamACaptainOrAdmin. Either setter name reaches the same field.
	 */
	public void setIsTeamACaptainOrAdmin(boolean isTeamACaptainOrAdmin) {
		this.isTeamACaptainOrAdmin = isTeamACaptainOrAdmin;
	}

	public int getAttendCount() {
		return attendCount;
	}

	public void setAttendCount(int attendCount) {
		this.attendCount = attendCount;
	}

	public int getTeamACaptainId() {
		return teamACaptainId;
	}

	public void setTeamACaptainId(int teamACaptainId) {
		this.teamACaptainId = teamACaptainId;
	}

	@Deprecated
	public int getPlayerCount() {
		return playerCount;
	}

	@Deprecated
	public void setPlayerCount(int playerCount) {
		this.playerCount = playerCount;
	}

	public int getSignUpCount() {
		return signUpCount;
	}

	public void setSignUpCount(int signUpCount) {
		this.signUpCount = signUpCount;
	}

	/**
	 * Returns 0.0 when nobody has signed up, which keeps the division below from using a zero
	 * divisor.
	 */
	public double getAttendRate() {
		if (0 == signUpCount) {
			return 0.0d;
		}
		// The divisor is the smaller of signUpCount and upperLimitOfMember when a limit is set,
		// and signUpCount alone when the limit is 0. With 9 attending and 15 signed up, a limit of
		// 10 gives 9/10 = 0.9 and no limit gives 9/15 = 0.6. Multiplying by 1.0d makes the
		// division floating-point; integer division would truncate 9/10 to 0.
		double attendRate = (1.0d * attendCount) / (upperLimitOfMember != 0 ? Math.min(signUpCount, upperLimitOfMember) : signUpCount);
		return attendRate;
	}

	@Deprecated
	public void setAttendRate(double attendRate) {
		this.attendRate = attendRate;
	}

	/**
	 * Starts at 0. Only the deprecated accessors and toString touch it.
	 */
	@Deprecated
	int playerCount=0;

	/**
	 * 
	 * 是否参加过这场比赛
	 * 
	 */
	@Deprecated
	boolean hasSignUp;

	@Deprecated
	public boolean isHasSignUp() {
		return hasSignUp;
	}

	@Deprecated
	public void setHasSignUp(boolean hasSignUp) {
		this.hasSignUp = hasSignUp;
	}

	public String getMatchDescription() {
		return matchDescription;
	}

	public void setMatchDescription(String matchDescription) {
		this.matchDescription = matchDescription;
	}

	/**
	 * The related-object setters only assign the reference. Setting a championship, pitch,
	 * formation or team here does not update the matching id field, so the two can disagree.
	 */
	public final ModelChampionship getChampionshipMatchChampionshipInstance() {
		return championshipMatchChampionshipInstance;
	}

	public final ModelMatch setChampionshipMatchChampionshipInstance(
			ModelChampionship championshipMatchChampionshipInstance) {
		this.championshipMatchChampionshipInstance = championshipMatchChampionshipInstance;
		return this;
	}

	public final ModelPitch getPitchMatchPitchInstance() {
		return pitchMatchPitchInstance;
	}

	public final ModelMatch setPitchMatchPitchInstance(
			ModelPitch pitchMatchPitchInstance) {
		this.pitchMatchPitchInstance = pitchMatchPitchInstance;
		return this;
	}

	public final ModelFormation getFormationTeamAFormationInstance() {
		return formationTeamAFormationInstance;
	}

	public final ModelMatch setFormationTeamAFormationInstance(
			ModelFormation formationTeamAFormationInstance) {
		this.formationTeamAFormationInstance = formationTeamAFormationInstance;
		return this;
	}

	public final ModelTeam getTeamTeamAInstance() {
		return teamTeamAInstance;
	}

	public final ModelMatch setTeamTeamAInstance(ModelTeam teamTeamAInstance) {
		this.teamTeamAInstance = teamTeamAInstance;
		return this;
	}

	public final ModelFormation getFormationTeamBFormationInstance() {
		return formationTeamBFormationInstance;
	}

	public final ModelMatch setFormationTeamBFormationInstance(
			ModelFormation formationTeamBFormationInstance) {
		this.formationTeamBFormationInstance = formationTeamBFormationInstance;
		return this;
	}

	public final ModelTeam getTeamTeamBInstance() {
		return teamTeamBInstance;
	}

	public final ModelMatch setTeamTeamBInstance(ModelTeam teamTeamBInstance) {
		this.teamTeamBInstance = teamTeamBInstance;
		return this;
	}

	/**
	 * matchId is the single primary-key column named in PRI_FIELDS.
	 */
	int matchId;
	String matchDescription;
	public final int getMatchId() {
		return matchId;
	}
	public final ModelMatch setMatchId(int matchId) {
		this.matchId = matchId;
		return this;
	}

	
	int teamA;
	public final int getTeamA() {
		return teamA;
	}
	public final ModelMatch setTeamA(int teamA) {
		this.teamA = teamA;
		return this;
	}

	
	int teamB;
	public final int getTeamB() {
		return teamB;
	}
	public final ModelMatch setTeamB(int teamB) {
		this.teamB = teamB;
		return this;
	}

	
	/**
	 * The Date reference is stored and returned as given.
	 */
	Date matchTime;
	public final Date getMatchTime() {
		return matchTime;
	}
	public final ModelMatch setMatchTime(Date matchTime) {
		this.matchTime = matchTime;
		return this;
	}

	
	int matchPitchId;
	public final int getMatchPitchId() {
		return matchPitchId;
	}
	public final ModelMatch setMatchPitchId(int matchPitchId) {
		this.matchPitchId = matchPitchId;
		return this;
	}

	
	int matchState;
	public final int getMatchState() {
		return matchState;
	}
	public final ModelMatch setMatchState(int matchState) {
		this.matchState = matchState;
		return this;
	}

	
	String resultMsg;
	public final String getResultMsg() {
		return resultMsg;
	}
	public final ModelMatch setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
		return this;
	}

	
	int teamAScore;
	public final int getTeamAScore() {
		return teamAScore;
	}
	public final ModelMatch setTeamAScore(int teamAScore) {
		this.teamAScore = teamAScore;
		return this;
	}

	
	int teamBScore;
	public final int getTeamBScore() {
		return teamBScore;
	}
	public final ModelMatch setTeamBScore(int teamBScore) {
		this.teamBScore = teamBScore;
		return this;
	}

	
	int teamAStatus;
	public final int getTeamAStatus() {
		return teamAStatus;
	}
	public final ModelMatch setTeamAStatus(int teamAStatus) {
		this.teamAStatus = teamAStatus;
		return this;
	}

	
	int teamBStatus;
	public final int getTeamBStatus() {
		return teamBStatus;
	}
	public final ModelMatch setTeamBStatus(int teamBStatus) {
		this.teamBStatus = teamBStatus;
		return this;
	}

	
	int teamAFormationId;
	public final int getTeamAFormationId() {
		return teamAFormationId;
	}
	public final ModelMatch setTeamAFormationId(int teamAFormationId) {
		this.teamAFormationId = teamAFormationId;
		return this;
	}

	
	int teamBFormationId;
	public final int getTeamBFormationId() {
		return teamBFormationId;
	}
	public final ModelMatch setTeamBFormationId(int teamBFormationId) {
		this.teamBFormationId = teamBFormationId;
		return this;
	}

	
	int matchChampionshipId;
	public final int getMatchChampionshipId() {
		return matchChampionshipId;
	}
	public final ModelMatch setMatchChampionshipId(int matchChampionshipId) {
		this.matchChampionshipId = matchChampionshipId;
		return this;
	}

	
	int matchType;
	public final int getMatchType() {
		return matchType;
	}
	public final ModelMatch setMatchType(int matchType) {
		this.matchType = matchType;
		return this;
	}

	
	int teamAPenaltyKicks;
	public final int getTeamAPenaltyKicks() {
		return teamAPenaltyKicks;
	}
	public final ModelMatch setTeamAPenaltyKicks(int teamAPenaltyKicks) {
		this.teamAPenaltyKicks = teamAPenaltyKicks;
		return this;
	}

	
	int teamBPenaltyKicks;
	public final int getTeamBPenaltyKicks() {
		return teamBPenaltyKicks;
	}
	public final ModelMatch setTeamBPenaltyKicks(int teamBPenaltyKicks) {
		this.teamBPenaltyKicks = teamBPenaltyKicks;
		return this;
	}

	
	String matchAdditional;
	public final String getMatchAdditional() {
		return matchAdditional;
	}
	public final ModelMatch setMatchAdditional(String matchAdditional) {
		this.matchAdditional = matchAdditional;
		return this;
	}

	

	/**
	 * These hold related rows loaded alongside the ids above. They stay null until their setters
	 * are called.
	 */
	ModelChampionship championshipMatchChampionshipInstance;
	ModelPitch pitchMatchPitchInstance;
	ModelFormation formationTeamAFormationInstance;
	ModelTeam teamTeamAInstance;
	ModelFormation formationTeamBFormationInstance;
	ModelTeam teamTeamBInstance;
	
	/**
	 * Prints the stored attendRate field, not the value computed by getAttendRate. It leaves out
	 * lineBefore, challengeId, format, cost, cashDeposit and matchRunState. Lists and related
	 * objects are printed through their own toString.
	 */
	@Override
	public String toString() {
		return "ModelMatch [isHistory=" + isHistory + ", otherTeamMembers="
				+ otherTeamMembers + ", pendingCount=" + pendingCount
				+ ", signUpCount=" + signUpCount + ", memberList=" + memberList
				+ ", leaveCount=" + leaveCount + ", userState=" + userState
				+ ", tinkingseCount=" + tinkingseCount + ", matchCommentCount="
				+ matchCommentCount + ", attendRate=" + attendRate
				+ ", playerCount=" + playerCount + ", hasSignUp=" + hasSignUp
				+ ", title=" + title + ", deadline=" + deadline
				+ ", upperLimitOfMember=" + upperLimitOfMember
				+ ", teamACaptainId=" + teamACaptainId + ", attendCount="
				+ attendCount + ", isTeamACaptainOrAdmin="
				+ isTeamACaptainOrAdmin + ", teamAColor=" + teamAColor
				+ ", matchId=" + matchId + ", teamA=" + teamA + ", teamB="
				+ teamB + ", matchTime=" + matchTime + ", matchPitchId="
				+ matchPitchId + ", matchState=" + matchState + ", resultMsg="
				+ resultMsg + ", teamAScore=" + teamAScore + ", teamBScore="
				+ teamBScore + ", teamAStatus=" + teamAStatus
				+ ", teamBStatus=" + teamBStatus + ", teamAFormationId="
				+ teamAFormationId + ", teamBFormationId=" + teamBFormationId
				+ ", matchChampionshipId=" + matchChampionshipId
				+ ", matchType=" + matchType + ", teamAPenaltyKicks="
				+ teamAPenaltyKicks + ", teamBPenaltyKicks="
				+ teamBPenaltyKicks + ", matchAdditional=" + matchAdditional
				+ ", championshipMatchChampionshipInstance="
				+ championshipMatchChampionshipInstance
				+ ", pitchMatchPitchInstance=" + pitchMatchPitchInstance
				+ ", formationTeamAFormationInstance="
				+ formationTeamAFormationInstance + ", teamTeamAInstance="
				+ teamTeamAInstance + ", formationTeamBFormationInstance="
				+ formationTeamBFormationInstance + ", teamTeamBInstance="
				+ teamTeamBInstance + ", matchDescription=" + matchDescription
				+ "]";
	}
	public int getLineBefore() {
		return lineBefore;
	}
	public void setLineBefore(int lineBefore) {
		this.lineBefore = lineBefore;
	}
	/**
	 * A private field separate from the matchState column. It is not in FIELDS and toString does
	 * not print it.
	 */
	private int matchRunState;
	public int getMatchRunState() {
		return matchRunState;
	}
	public void setMatchRunState(int matchRunState) {
		this.matchRunState = matchRunState;
	}
}
