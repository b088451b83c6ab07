/*
 * Carries one user's playing statistics as plain int counters, together with an index and the
 * userId they belong to. The counters cover goals, assists, shots, check-ins, red and yellow
 * cards, signups and attendances, hook-up joins and attendances, and win, tie and lose counts.
 * Unlike the table-backed models it has no table constants, and its setters return nothing.
 */
package com.code.space.ss.dralatro.model.base;

public class ModelPlayerData {
	/**
	 * Stored and returned unchanged; nothing here derives it from the counters or keeps it unique
	 * across instances.
	 */
	private int index;
	private int goalCount;
	private int assists;
	public int getAssists() {
		return assists;
	}

	public void setAssists(int assists) {
		this.assists = assists;
	}

	private int userId;
    private int totalAttend;
    /**
     * Every counter starts at 0 and is simply replaced by its setter; no method derives one from
     * another. A rate must be computed by the caller in floating point: totalAttend 6 over
     * totalSignup 8 gives 0.75, while int division would give 0.
     */
    private int totalSignup;
    private int redCard;
	private int hookUpJoinTimes;
	private int hookUpAttendedTimes;
	private int yellowCard;
    private int shootCount;
    private int checkInCount;
    private int winCount;
	private int tieCount;
	private int loseCont;
    public int getTotalAttend() {
        return totalAttend;
    }
    public void setTotalAttend(int totalAttend) {
        this.totalAttend = totalAttend;
    }
    public int getTotalSignup() {
        return totalSignup;
    }
    public void setTotalSignup(int totalSignup) {
        this.totalSignup = totalSignup;
    }
    public int getWinCount() {
        return winCount;
    }
    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }
	public int getTieCount() {
		return tieCount;
	}

	public void setTieCount(int tieCount) {
		this.tieCount = tieCount;
	}

	public int getLoseCont() {
		return loseCont;
	}

	public void setLoseCont(int loseCont) {
		this.loseCont = loseCont;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getHookUpJoinTimes() {
		return hookUpJoinTimes;
	}

	public void setHookUpJoinTimes(int hookUpJoinTimes) {
		this.hookUpJoinTimes = hookUpJoinTimes;
	}

	public int getHookUpAttendedTimes() {
		return hookUpAttendedTimes;
	}

	public void setHookUpAttendedTimes(int hookUpAttendedTimes) {
		this.hookUpAttendedTimes = hookUpAttendedTimes;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getRedCard() {
        return redCard;
    }
    public void setRedCard(int redCard) {
        this.redCard = redCard;
    }
    public int getYellowCard() {
        return yellowCard;
    }
    public void setYellowCard(int yellowCard) {
        this.yellowCard = yellowCard;
    }
    public int getGoalCount() {
        return goalCount;
    }
    public void setGoalCount(int goalCount) {
        this.goalCount = goalCount;
    }
    public int getShootCount() {
        return shootCount;
    }
    public void setShootCount(int shootCount) {
        this.shootCount = shootCount;
    }
    public int getCheckInCount() {
        return checkInCount;
    }
    public void setCheckInCount(int checkInCount) {
        this.checkInCount = checkInCount;
    }

}
