/*
 * Holds one contact's phone number, name, invitation state and index, with plain getters and
 * setters and a toString for logging. The contacts list reads state as 0 registered, 1 waiting for
 * acceptance, 2 accepted and 3 still invitable.
 */
package com.dralatro.module.invitation;

public class BeanContacts {

    private String telphone;
    private String invitedName;
    /**
     * Only values 0 to 3 get a status label or an invite button in the contacts list.
     */
    private int state;
    private int index;

    @Override
    public String toString() {
        return "BeanContacts{" +
                "telphone='" + telphone + '\'' +
                ", invitedName='" + invitedName + '\'' +
                ", state=" + state +
                ", index=" + index +
                '}';
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setInvitedName(String invitedName) {
        this.invitedName = invitedName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getInvitedName() {
        return invitedName;
    }

    public int getState() {
        return state;
    }

    public int getIndex() {
        return index;
    }
}
