/*
 * Holds a response with a numeric status, a msg string and a nested Data payload. Data carries
 * clock-in figures, text and promotion fields, and an optional ClockAdBean. There is no logic
 * beyond getters, setters and toString, so every value is exactly what was last set.
 */
package com.dralatro.module.home.bean;

public class ClockDaysBean {

    /**
     * Stays null until setData is called, and getData then returns null.
     */
    private Data data;
    /**
     * An int field, so it reads 0 until set.
     */
    private int status;

    public Data getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Prints data through Data.toString, so the nested payload appears inline.
     */
    @Override
    public String toString() {
        return "ClockDaysBean{" +
                "data=" + data +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * A static nested class, so it can be created without an outer ClockDaysBean instance.
     */
    public static class Data {
        /**
         * Kept as a raw string, with no parsing or validation in this class.
         */
        String weekDayClocks;
        /**
         * The int counters here all default to 0 when never set.
         */
        int totalScore;
        int basicAmount;
        int prize;
        int continuousClockDays;
        /**
         * An int rather than a boolean, and the bean puts no limit on which values it holds.
         */
        int displayAd;
        String wisdom;
        /**
         * Also a raw string, separate from the int continuousClockDays above.
         */
        String clockDays;
        /**
         * These five fields are private, unlike the package-private fields above, which other
         * classes in this package can read directly.
         */
        private String quyundongIcon;
        private String quyundongWords;
        private String quyundongLink;
        private String youzanPic;
        private String youzanWords;

        public String getQuyundongIcon() {
            return quyundongIcon;
        }

        public void setQuyundongIcon(String quyundongIcon) {
            this.quyundongIcon = quyundongIcon;
        }

        public String getQuyundongWords() {
            return quyundongWords;
        }

        public void setQuyundongWords(String quyundongWords) {
            this.quyundongWords = quyundongWords;
        }

        public String getQuyundongLink() {
            return quyundongLink;
        }

        public void setQuyundongLink(String quyundongLink) {
            this.quyundongLink = quyundongLink;
        }

        public String getYouzanPic() {
            return youzanPic;
        }

        public void setYouzanPic(String youzanPic) {
            this.youzanPic = youzanPic;
        }

        public String getYouzanWords() {
            return youzanWords;
        }

        public void setYouzanWords(String youzanWords) {
            this.youzanWords = youzanWords;
        }

        public String getWeekDayClocks() {
            return weekDayClocks;
        }

        public void setWeekDayClocks(String weekDayClocks) {
            this.weekDayClocks = weekDayClocks;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public int getBasicAmount() {
            return basicAmount;
        }

        public void setBasicAmount(int basicAmount) {
            this.basicAmount = basicAmount;
        }

        public int getPrize() {
            return prize;
        }

        public void setPrize(int prize) {
            this.prize = prize;
        }

        public int getContinuousClockDays() {
            return continuousClockDays;
        }

        public void setContinuousClockDays(int continuousClockDays) {
            this.continuousClockDays = continuousClockDays;
        }

        public int getDisplayAd() {
            return displayAd;
        }

        public void setDisplayAd(int displayAd) {
            this.displayAd = displayAd;
        }

        public String getWisdom() {
            return wisdom;
        }

        public void setWisdom(String wisdom) {
            this.wisdom = wisdom;
        }

        public String getClockDays() {
            return clockDays;
        }

        public void setClockDays(String clockDays) {
            this.clockDays = clockDays;
        }

        /**
         * Prints only the first eight fields. The quyundong, youzan and clockAd values never
         * appear in the output.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "weekDayClocks='" + weekDayClocks + '\'' +
                    ", totalScore=" + totalScore +
                    ", basicAmount=" + basicAmount +
                    ", prize=" + prize +
                    ", continuousClockDays=" + continuousClockDays +
                    ", displayAd=" + displayAd +
                    ", wisdom='" + wisdom + '\'' +
                    ", clockDays='" + clockDays + '\'' +
                    '}';
        }


        /**
         * Null unless setClockAd is called.
         */
        private ClockAdBean clockAd;

        public ClockAdBean getClockAd() {
            return clockAd;
        }

        public void setClockAd(ClockAdBean clockAd) {
            this.clockAd = clockAd;
        }
    }


    /**
     * Nested in ClockDaysBean rather than in Data, although in this file only Data holds a
     * ClockAdBean.
     */
    public static class ClockAdBean {
        /**
         * All three fields are package-private strings with no validation.
         */
        String activityGraph;
        String webLink;
        String redirectType;

        public String getActivityGraph() {
            return activityGraph;
        }

        public void setActivityGraph(String activityGraph) {
            this.activityGraph = activityGraph;
        }

        public String getWebLink() {
            return webLink;
        }

        public void setWebLink(String webLink) {
            this.webLink = webLink;
        }

        /**
         * Leaves redirectType out of the output.
         */
        @Override
        public String toString() {
            return "ClockAdBean{" +
                    "activityGraph='" + activityGraph + '\'' +
                    ", webLink='" + webLink + '\'' +
                    '}';
        }

        /**
         * Held as a string, so no set of allowed values is enforced here.
         */
        public String getRedirectType() {
            return redirectType;
        }

        public void setRedirectType(String redirectType) {
            this.redirectType = redirectType;
        }
    }
}
