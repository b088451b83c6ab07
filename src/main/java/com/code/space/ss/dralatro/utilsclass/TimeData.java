package com.code.space.ss.dralatro.utilsclass;

import java.util.Date;

/**
 * A date row of the schedule list: the date and its label.
 */
public class TimeData {
    Date date;
    String time;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
