/*
 * Response model for the frozen-amount list. It extends BaseResponse with a datas list of Item
 * entries. Each entry describes one match: its two team names, sign time, integer state codes, an
 * index and the total frozen amount. FrozenItemHolder renders one Item per row, using the team
 * names, sign time and total frozen amount.
 */
package com.dralatro.module.pay.bean;

import com.dralatro.model.BaseResponse;

import java.util.ArrayList;

public class FrozenListBean extends BaseResponse {
    /**
     * Stays null until set; getDatas returns this same list, so changes to it through the getter
     * change the bean.
     */
    private ArrayList<Item> datas;

    public ArrayList<Item> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<Item> datas) {
        this.datas = datas;
    }

    public static class Item {
        /**
         * A raw state code; this class does no mapping to labels.
         */
        private int userState;
        private int lineBefore;
        private String matchSignTime;
        /**
         * FrozenItemHolder shows this either as the money text or inside the state text, depending
         * on row position.
         */
        private float totleFrozenAmount;
        private String teamAname;
        private String teamBname;
        private int matchRunState;
        private int index;

        public int getUserState() {
            return userState;
        }

        public void setUserState(int userState) {
            this.userState = userState;
        }

        public int getLineBefore() {
            return lineBefore;
        }

        public void setLineBefore(int lineBefore) {
            this.lineBefore = lineBefore;
        }

        public String getMatchSignTime() {
            return matchSignTime;
        }

        public void setMatchSignTime(String matchSignTime) {
            this.matchSignTime = matchSignTime;
        }

        public float getTotleFrozenAmount() {
            return totleFrozenAmount;
        }

        public void setTotleFrozenAmount(float totleFrozenAmount) {
            this.totleFrozenAmount = totleFrozenAmount;
        }

        public String getTeamAname() {
            return teamAname;
        }

        public void setTeamAname(String teamAname) {
            this.teamAname = teamAname;
        }

        public String getTeamBname() {
            return teamBname;
        }

        public void setTeamBname(String teamBname) {
            this.teamBname = teamBname;
        }

        public int getMatchRunState() {
            return matchRunState;
        }

        public void setMatchRunState(int matchRunState) {
            this.matchRunState = matchRunState;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
