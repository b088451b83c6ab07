/*
 * Gathers the data for one team's view in a single DataWrapper object: the ModelTeam record,
 * medals, recent items, player groups and many counters and rates. Nothing here computes or checks
 * a value; each getter returns exactly what its setter last stored, or the Java default (0, 0.0 or
 * null) before that. Unlike the single-value wrappers, the setters return void, so calls cannot be
 * chained. Callers fill the fields in any order and read them back later.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.medal.bean.Medal;
import com.dralatro.module.team.teaminfo.BeanTeamMedal;

import java.util.List;

public class WrapperTeamAllInfo extends DataWrapper {
    /**
     * Explicitly set to 0, which matches the int default, so getMyState returns 0 until setMyState
     * is called; no range of states is enforced.
     */
    int myState = 0;
    ModelTeam teamInfo;
    Medal tipMedal;
    List<BeanItemDynamicRefresh> latestTinklingses;
    /**
     * The only private field, so code in the same package reads every other field directly but
     * must use getNewestMedals for this one.
     */
    private List<BeanTeamMedal> newestMedals;
    List<ModelTeamPlayer> members;
    List<ModelTeamPlayer> babies;
    List<ModelTeamPlayer> admins;
    ModelTeamPlayer leader;
    /**
     * Kept as its own list alongside members, babies and admins; nothing in this class keeps these
     * lists in step or stops one player from appearing in several of them.
     */
    List<ModelTeamPlayer> datas;
    int goal;
    //出勤数
    int atendance;
    //红牌数
    int redCard;
    //黄牌数
    int yellowCard;
    //连胜数
    int lianSheng;
    //胜
    int scoreWin = 0;
    //平
    int scoreTie = 0;
    //负
    int scoreLoss = 0;


    public List<ModelTeamPlayer> getDatas() {
        return datas;
    }

    public void setDatas(List<ModelTeamPlayer> datas) {
        this.datas = datas;
    }

    public List<BeanTeamMedal> getNewestMedals() {
        return newestMedals;
    }

    public void setNewestMedals(List<BeanTeamMedal> newestMedals) {
        this.newestMedals = newestMedals;
    }

    public Medal getTipMedal() {
        return tipMedal;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getLatestTinklingses; the same holds for every list setter in this class.
     */
    public void setLatestTinklingses(List<BeanItemDynamicRefresh> latestTinklingses) {
        this.latestTinklingses = latestTinklingses;
    }

    public List<BeanItemDynamicRefresh> getLatestTinklingses() {
        return latestTinklingses;
    }

    public void setTipMedal(Medal tipMedal) {
        this.tipMedal = tipMedal;
    }

    /**
     * Held as an int rather than a boolean, and setIsFollow accepts any int without checking it.
     */
    int isFollow;

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Plain totals set by the caller; nothing ties totalAttend or totalSignup to atendance, and
     * goal totals are not derived from goal.
     */
    int totalGoalsFor;
    int totalGoalsAgainst;
    int totalSignup;
    int totalAttend;


    public int getTotalGoalsFor() {
        return totalGoalsFor;
    }

    public void setTotalGoalsFor(int totalGoalsFor) {
        this.totalGoalsFor = totalGoalsFor;
    }

    public int getTotalGoalsAgainst() {
        return totalGoalsAgainst;
    }

    public void setTotalGoalsAgainst(int totalGoalsAgainst) {
        this.totalGoalsAgainst = totalGoalsAgainst;
    }

    public int getTotalSignup() {
        return totalSignup;
    }

    public void setTotalSignup(int totalSignup) {
        this.totalSignup = totalSignup;
    }

    public int getTotalAttend() {
        return totalAttend;
    }

    public void setTotalAttend(int totalAttend) {
        this.totalAttend = totalAttend;
    }

    /**
     * Both doubles come from one declaration and default to 0.0; no rate is calculated here, so an
     * unset max and min both read 0.0, and max is never checked to be at least min.
     */
    double maxAttendRate, minAttendRate;

    public double getMaxAttendRate() {
        return maxAttendRate;
    }

    public void setMaxAttendRate(double maxAttendRate) {
        this.maxAttendRate = maxAttendRate;
    }

    public double getMinAttendRate() {
        return minAttendRate;
    }

    public void setMinAttendRate(double minAttendRate) {
        this.minAttendRate = minAttendRate;
    }

    public int getMyState() {
        return myState;
    }

    public void setMyState(int myState) {
        this.myState = myState;
    }

    public ModelTeamPlayer getLeader() {
        return leader;
    }

    public void setLeader(ModelTeamPlayer leader) {
        this.leader = leader;
    }

    public List<ModelTeamPlayer> getBabies() {
        return babies;
    }

    public void setBabies(List<ModelTeamPlayer> babies) {
        this.babies = babies;
    }

    public List<ModelTeamPlayer> getMembers() {
        return members;
    }

    public void setMembers(List<ModelTeamPlayer> members) {
        this.members = members;
    }

    public List<ModelTeamPlayer> getAdmins() {
        return admins;
    }

    public void setAdmins(List<ModelTeamPlayer> admins) {
        this.admins = admins;
    }

    public ModelTeam getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(ModelTeam teamInfo) {
        this.teamInfo = teamInfo;
    }


    /**
     * Set independently of the win, tie and loss counters, so matchNumber can differ from scoreWin
     * + scoreTie + scoreLoss.
     */
    int matchNumber;

    public int getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(int matchNumber) {
        this.matchNumber = matchNumber;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getAtendance() {
        return atendance;
    }

    public void setAtendance(int atendance) {
        this.atendance = atendance;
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

    public int getLianSheng() {
        return lianSheng;
    }

    public void setLianSheng(int lianSheng) {
        this.lianSheng = lianSheng;
    }

    public int getScoreWin() {
        return scoreWin;
    }

    public void setScoreWin(int scoreWin) {
        this.scoreWin = scoreWin;
    }

    public int getScoreTie() {
        return scoreTie;
    }

    public void setScoreTie(int scoreTie) {
        this.scoreTie = scoreTie;
    }

    public int getScoreLoss() {
        return scoreLoss;
    }

    public void setScoreLoss(int scoreLoss) {
        this.scoreLoss = scoreLoss;
    }
}
