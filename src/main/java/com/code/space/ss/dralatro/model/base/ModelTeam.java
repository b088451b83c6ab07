/*
 * Describes one row of the team table in free_kicker and carries extra values beside it. FIELDS
 * lists eleven columns with teamId as the key, and teamName is both the concerned field and the
 * only unique field. Values outside FIELDS sit on the same instance: takeChallenge, memberCount,
 * clockScore, wellFormation, regularPlayTime, invitationCode, teamRules and gasGathering. The
 * linked ModelArea, ModelFormation and ModelPitch objects are held there too. The column and link
 * setters are final and return this, while the setters for the extra values return nothing.
 */
package com.code.space.ss.dralatro.model.base;

import com.dralatro.model.ModelArea;

import java.io.Serializable;

/**
 * Serializing a team also writes its non-null area, formation and home-pitch objects, so each of
 * them must be serializable, or writing throws NotSerializableException; ModelPitch is.
 */
public class ModelTeam implements Serializable {
	public static final String DB_NAME = "free_kicker";

	public static final String TABLE_NAME = "`free_kicker`.`team`";

	public static final String[] FIELDS = new String[] {
			"teamId", 
			"teamName", 
			"teamDesc", 
			"teamImage",
			"score", 
			"homeFieldId", 
			"grade", 
			"teamAreaId", 
			"signature",
			"teamFormationId", 
			"teamState" };

	public static final String[] CONCERNED_FIELDS = new String[] { "teamName" };

	public static final String[] PRI_FIELDS = new String[] { "teamId" };

	public static final String[] UNIQ_FIELDS = new String[] { "teamName" };

	int takeChallenge;
	/**
	 * The explicit 0 matches the int default; memberCount, clockScore and teamId stay 0 until
	 * their setters are called.
	 */
	int memberCount = 0;
	int clockScore = 0;

	public int getTakeChallenge() {
		return takeChallenge;
	}

	public void setTakeChallenge(int takeChallenge) {
		this.takeChallenge = takeChallenge;
	}

	public int getClockScore() {
		return clockScore;
	}

	public void setClockScore(int clockScore) {
		this.clockScore = clockScore;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public String getWellFormation() {
		return wellFormation;
	}

	public void setWellFormation(String wellFormation) {
		this.wellFormation = wellFormation;
	}

	public String getRegularPlayTime() {
		return regularPlayTime;
	}

	public void setRegularPlayTime(String regularPlayTime) {
		this.regularPlayTime = regularPlayTime;
	}

	int teamId = 0;
	String teamName;
	String teamDesc;
	String teamImage;
	int score;
	int homeFieldId;
	int grade;
	int teamAreaId;
	String signature;
	int teamFormationId;
	int teamState;
	String wellFormation;
	String regularPlayTime;
	public final int getTeamId() {
		return teamId;
	}

	public final ModelTeam setTeamId(int teamId) {
		this.teamId = teamId;
		return this;
	}

	public final String getTeamName() {
		return teamName;
	}

	public final ModelTeam setTeamName(String teamName) {
		this.teamName = teamName;
		return this;
	}

	public final String getTeamDesc() {
		return teamDesc;
	}

	public final ModelTeam setTeamDesc(String teamDesc) {
		this.teamDesc = teamDesc;
		return this;
	}

	public final String getTeamImage() {
		return teamImage;
	}

	public final ModelTeam setTeamImage(String teamImage) {
		this.teamImage = teamImage;
		return this;
	}

	public final int getScore() {
		return score;
	}

	public final ModelTeam setScore(int score) {
		this.score = score;
		return this;
	}

	public final int getHomeFieldId() {
		return homeFieldId;
	}

	public final ModelTeam setHomeFieldId(int homeFieldId) {
		this.homeFieldId = homeFieldId;
		return this;
	}

	public final int getGrade() {
		return grade;
	}

	public final ModelTeam setGrade(int grade) {
		this.grade = grade;
		return this;
	}

	public final int getTeamAreaId() {
		return teamAreaId;
	}

	public final ModelTeam setTeamAreaId(int teamAreaId) {
		this.teamAreaId = teamAreaId;
		return this;
	}

	public final String getSignature() {
		return signature;
	}

	public final ModelTeam setSignature(String signature) {
		this.signature = signature;
		return this;
	}

	public final int getTeamFormationId() {
		return teamFormationId;
	}

	public final ModelTeam setTeamFormationId(int teamFormationId) {
		this.teamFormationId = teamFormationId;
		return this;
	}

	public final int getTeamState() {
		return teamState;
	}

	public final ModelTeam setTeamState(int teamState) {
		this.teamState = teamState;
		return this;
	}

	public final ModelArea getLocationTeamAreaInstance() {
		return locationTeamAreaInstance;
	}

	public final ModelTeam setLocationTeamAreaInstance(
			ModelArea locationTeamAreaInstance) {
		this.locationTeamAreaInstance = locationTeamAreaInstance;
		return this;
	}

	public final ModelFormation getFormationTeamFormationInstance() {
		return formationTeamFormationInstance;
	}

	public final ModelTeam setFormationTeamFormationInstance(
			ModelFormation formationTeamFormationInstance) {
		this.formationTeamFormationInstance = formationTeamFormationInstance;
		return this;
	}

	/**
	 * Holds the pitch object for homeFieldId; nothing here fills it from homeFieldId or checks
	 * that its pitchId matches, so a caller that sets one should set the other.
	 */
	public final ModelPitch getPitchHomeFieldInstance() {
		return pitchHomeFieldInstance;
	}

	public final ModelTeam setPitchHomeFieldInstance(
			ModelPitch pitchHomeFieldInstance) {
		this.pitchHomeFieldInstance = pitchHomeFieldInstance;
		return this;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public String getTeamRules() {
		return teamRules;
	}

	public void setTeamRules(String teamRules) {
		this.teamRules = teamRules;
	}

	String invitationCode;
	String teamRules;

	ModelArea locationTeamAreaInstance;
	ModelFormation formationTeamFormationInstance;
	ModelPitch pitchHomeFieldInstance;


	// 汽油数
	private int gasGathering;

	/**
	 * gasGathering is private while the other fields are package-private, so even classes in this
	 * package reach it only through this getter and its setter.
	 */
	public int getGasGathering() {
		return gasGathering;
	}

	public void setGasGathering(int gasGathering) {
		this.gasGathering = gasGathering;
	}



	/**
	 * Builds the text by plain concatenation, so null strings and null linked objects print as
	 * null. The linked objects appear through their own toString; ModelPitch defines none and
	 * prints as its class name and hash code. teamRules and gasGathering are not part of the text.
	 */
	@Override
	public String toString() {
		return "ModelTeam [takeChallenge=" + takeChallenge + ", memberCount="
				+ memberCount + ", clockScore=" + clockScore + ", teamId="
				+ teamId + ", teamName=" + teamName + ", teamDesc=" + teamDesc
				+ ", teamImage=" + teamImage + ", score=" + score
				+ ", homeFieldId=" + homeFieldId + ", grade=" + grade
				+ ", teamAreaId=" + teamAreaId + ", signature=" + signature
				+ ", teamFormationId=" + teamFormationId + ", teamState="
				+ teamState + ", wellFormation=" + wellFormation
				+ ", regularPlayTime=" + regularPlayTime + ", invitationCode="
				+ invitationCode + ", locationTeamAreaInstance="
				+ locationTeamAreaInstance + ", formationTeamFormationInstance="
				+ formationTeamFormationInstance + ", pitchHomeFieldInstance="
				+ pitchHomeFieldInstance + "]";
	}




}
