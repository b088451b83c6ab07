/*
 * Holds one member's data for a ranking row: name, image reference, user id, a stored position and
 * two integer scores. AdapterFamilyList shows the name, image, clockScore and bpop, and takes the
 * displayed rank from the list index.
 */
package com.dralatro.module.team.family;

public class BeanFamilyMember  {
    private String userImage;
    /**
     * Kept as given; the number shown on a ranking row comes from the list index instead.
     */
    private int position;
    private String userName;
    private int usersId;
    private int bpop;
    private int clockScore;
    public int getUsersId() {
        return usersId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getPosition() {
        return position;
    }

    public int getClockScore() {
        return clockScore;
    }

    public int getBpop() {
        return bpop;
    }

    public void setUsersId(int usersId) {
        this.usersId = usersId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setClockScore(int clockScore) {
        this.clockScore = clockScore;
    }

    public void setBpop(int bpop) {
        this.bpop = bpop;
    }
}
