/*
 * Serializable record of one published match, mixing match data, both teams' names, images, scores
 * and statuses, pitch details and per-user sign-up and attendance figures. Besides plain getters
 * and setters, toModelMatch builds a ModelMatch from these flat fields, nesting team A and team B
 * into two new ModelTeam objects and the pitch into a new ModelPitch. Only part of the data
 * crosses over: captain id, formation ids, penalty kicks, member limit, lineBefore, player and
 * attend counts, attend rate, the sign-up and check-in flags and index stay only here.
 */
package com.dralatro.model;

import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.base.ModelTeam;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding, removing or
 * retyping fields changes it and stops older serialized copies from loading.
 */
public class ModelPublishMatch implements Serializable {
	private int matchId;
	private int teamA;
	private int teamB;
	/**
	 * The setter and getter store and return this same Date reference, and toModelMatch hands that
	 * reference on, so a caller that mutates the Date changes it here too.
	 */
	private Date matchTime;
	private int matchPitchId;
	private int matchState;
	private int teamAScore;
	private int teamBScore;
	private int teamAStatus;
	private int teamBStatus;
	private int matchChampionshipId;
	private int matchType;
	private String pitchName;
	private String title;
	private String matchDescription;

	private int pendingCount;
	
	/**
	 * Only team A has a captain id here; there is no matching field for team B.
	 */
	private int teamACaptainId;
	private String teamAname;
	private String teamBname;
	private String teamAimage;
	private String teamBimage;
	private int signUpCount;
	
	private int teamAFormationId;
	private int teamBFormationId;
	private int teamAPenaltyKicks;
	private int teamBPenaltyKicks;
	private String teamAColor;
	private int upperLimitOfMember;
	private int lineBefore;
	private int userState;
	
	private int playerCount;
	private int attendCount;
	/**
	 * A double stored as given; it is not computed from attendCount or playerCount here, so
	 * keeping the three consistent is up to the caller.
	 */
	private double attendRate;
	
	private boolean hasSignUp;
	private boolean hasCheckIn;
	
	private int leaveCount;
	private int tinkingseCount;
	private int matchCommentCount;
	
	/**
	 * Stored as given and not derived from any other field; it stays 0 unless a caller sets it.
	 */
	private int index;
	
	/**
	 * Inside this class, toModelMatch reads it just to test it against 0; the value itself is not
	 * passed on.
	 */
	private int matchRunState;
	private int challengeId;
	
	/**
	 * Builds the result in steps: match-level fields, then team A, then team B, then scores and
	 * statuses, the pitch, and finally the counters and flags. Nothing is checked, so zero ids and
	 * null names or images are copied as they are.
	 */
	public ModelMatch toModelMatch() {
		ModelMatch modelMatch = new ModelMatch();
		modelMatch.setTeamAColor(teamAColor);
		modelMatch.setTitle(title);
		modelMatch.setMatchId(matchId);
		// Team A's id, name, image, score and status go into a new ModelTeam; score and status are
		// copied here and again onto the match itself below.
		ModelTeam modelTeam = new ModelTeam();
		modelTeam.setTeamId(teamA);
		modelTeam.setTeamName(teamAname);
		modelTeam.setTeamImage(teamAimage);
		modelTeam.setScore(teamAScore);
		modelTeam.setTeamState(teamAStatus);
		modelMatch.setTeamTeamAInstance(modelTeam);
		
		// A fresh ModelTeam is needed for team B; reusing the first object would overwrite team
		// A's values in the object already attached to the match.
		modelTeam = new ModelTeam();
		modelTeam.setTeamId(teamB);
		modelTeam.setTeamName(teamBname);
		modelTeam.setTeamImage(teamBimage);
		modelTeam.setScore(teamBScore);
		modelTeam.setTeamState(teamBStatus);
		modelMatch.setTeamTeamBInstance(modelTeam);
		
		// Same scores and statuses as set on the two ModelTeam objects, so both places read alike
		// right after conversion.
		modelMatch.setTeamAScore(teamAScore);
		modelMatch.setTeamBScore(teamBScore);
		modelMatch.setTeamAStatus(teamAStatus);
		modelMatch.setTeamBStatus(teamBStatus);
		
		modelMatch.setMatchTime(matchTime);
		// The pitch gets only its name and id; no other pitch data exists in this class.
		ModelPitch pitch = new ModelPitch();
		pitch.setPitchName(pitchName);
		pitch.setPitchId(matchPitchId);
		modelMatch.setPitchMatchPitchInstance(pitch);
		
		modelMatch.setSignUpCount(signUpCount);
		modelMatch.setUserState(userState);
		modelMatch.setLeaveCount(leaveCount);
		modelMatch.setMatchChampionshipId(matchChampionshipId);
		modelMatch.setMatchType(matchType);
		modelMatch.setMatchState(matchState);
		modelMatch.setMatchDescription(matchDescription);
		// Collapses the int run state to a boolean: 0 gives false, and any other value, for
		// example 2, gives true.
		modelMatch.setHistory(matchRunState!=0);
		modelMatch.setPendingCount(pendingCount);
		modelMatch.setTinkingseCount(tinkingseCount);
		modelMatch.setMatchCommentCount(matchCommentCount);
		// A field added to this class reaches ModelMatch only if a line like these is added before
		// the return.
		modelMatch.setChallengeId(challengeId);
		return modelMatch;
	}
	
	public int getChallengeId() {
		return challengeId;
	}

	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}

	public void setTeamACaptainId(int teamACaptainId) {
		this.teamACaptainId = teamACaptainId;
	}

	public int getTeamACaptainId() {
		return teamACaptainId;
	}
	
	public void setSignUpCount(int signUpCount) {
		this.signUpCount = signUpCount;
	}

	public int getSignUpCount() {
		return signUpCount;
	}

	public void setAttendCount(int attendCount) {
		this.attendCount = attendCount;
	}

	public int getAttendCount() {
		return attendCount;
	}

	public void setPlayerCount(int playerCount) {
		this.playerCount = playerCount;
	}

	public int getPlayerCount() {
		return playerCount;
	}

	public void setAttendRate(double attendRate) {
		this.attendRate = attendRate;
	}

	public double getAttendRate() {
		return attendRate;
	}
	
	public void setHasSignUp(boolean hasSignUp) {
		this.hasSignUp = hasSignUp;
	}

	public boolean getHasSignUp() {
		return hasSignUp;
	}

	public void setHasCheckIn(boolean hasCheckIn) {
		this.hasCheckIn = hasCheckIn;
	}

	public boolean getHasCheckIn() {
		return hasCheckIn;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public int getUserState() {
		return userState;
	}

	public void setLineBefore(int lineBefore) {
		this.lineBefore = lineBefore;
	}

	public int getLineBefore() {
		return lineBefore;
	}
	
	public void setLeaveCount(int leaveCount) {
		this.leaveCount = leaveCount;
	}

	public int getLeaveCount() {
		return leaveCount;
	}
	
	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}

	public int getPendingCount() {
		return pendingCount;
	}

	public void setTinkingseCount(int tinkingseCount) {
		this.tinkingseCount = tinkingseCount;
	}

	public int getTinkingseCount() {
		return tinkingseCount;
	}

	public void setMatchCommentCount(int matchCommentCount) {
		this.matchCommentCount = matchCommentCount;
	}

	public int getMatchCommentCount() {
		return matchCommentCount;
	}

	public void setMatchId(int matchId) {
		this.matchId = matchId;
	}

	public int getMatchId() {
		return matchId;
	}

	public void setTeamA(int teamA) {
		this.teamA = teamA;
	}

	public int getTeamA() {
		return teamA;
	}

	public void setTeamB(int teamB) {
		this.teamB = teamB;
	}

	public int getTeamB() {
		return teamB;
	}

	public void setMatchTime(Date matchTime) {
		this.matchTime = matchTime;
	}

	public Date getMatchTime() {
		return matchTime;
	}

	public void setMatchPitchId(int matchPitchId) {
		this.matchPitchId = matchPitchId;
	}

	public int getMatchPitchId() {
		return matchPitchId;
	}
	
	public void setMatchState(int matchState) {
		this.matchState = matchState;
	}

	public int getMatchState() {
		return matchState;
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



	public void setTeamAStatus(int teamAStatus) {
		this.teamAStatus = teamAStatus;
	}

	public int getTeamAStatus() {
		return teamAStatus;
	}

	public void setTeamBStatus(int teamBStatus) {
		this.teamBStatus = teamBStatus;
	}

	public int getTeamBStatus() {
		return teamBStatus;
	}

	public void setTeamAFormationId(int teamAFormationId) {
		this.teamAFormationId = teamAFormationId;
	}

	public int getTeamAFormationId() {
		return teamAFormationId;
	}

	public void setTeamBFormationId(int teamBFormationId) {
		this.teamBFormationId = teamBFormationId;
	}

	public int getTeamBFormationId() {
		return teamBFormationId;
	}

	public void setMatchChampionshipId(int matchChampionshipId) {
		this.matchChampionshipId = matchChampionshipId;
	}

	public int getMatchChampionshipId() {
		return matchChampionshipId;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	public int getMatchType() {
		return matchType;
	}

	public void setTeamAPenaltyKicks(int teamAPenaltyKicks) {
		this.teamAPenaltyKicks = teamAPenaltyKicks;
	}

	public int getTeamAPenaltyKicks() {
		return teamAPenaltyKicks;
	}

	public void setTeamBPenaltyKicks(int teamBPenaltyKicks) {
		this.teamBPenaltyKicks = teamBPenaltyKicks;
	}

	public int getTeamBPenaltyKicks() {
		return teamBPenaltyKicks;
	}

	public void setMatchDescription(String matchDescription) {
		this.matchDescription = matchDescription;
	}

	public String getMatchDescription() {
		return matchDescription;
	}

	public void setTeamAColor(String teamAColor) {
		this.teamAColor = teamAColor;
	}

	public String getTeamAColor() {
		return teamAColor;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setUpperLimitOfMember(int upperLimitOfMember) {
		this.upperLimitOfMember = upperLimitOfMember;
	}

	public int getUpperLimitOfMember() {
		return upperLimitOfMember;
	}

	public void setTeamAname(String teamAname) {
		this.teamAname = teamAname;
	}

	public String getTeamAname() {
		return teamAname;
	}

	public void setTeamBname(String teamBname) {
		this.teamBname = teamBname;
	}

	public String getTeamBname() {
		return teamBname;
	}

	public void setPitchName(String pitchName) {
		this.pitchName = pitchName;
	}

	public String getPitchName() {
		return pitchName;
	}

	public void setTeamAimage(String teamAimage) {
		this.teamAimage = teamAimage;
	}

	public String getTeamAimage() {
		return teamAimage;
	}

	public void setTeamBimage(String teamBimage) {
		this.teamBimage = teamBimage;
	}

	public String getTeamBimage() {
		return teamBimage;
	}

	public void setMatchRunState(int matchRunState) {
		this.matchRunState = matchRunState;
	}

	public int getMatchRunState() {
		return matchRunState;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
	
	
}
