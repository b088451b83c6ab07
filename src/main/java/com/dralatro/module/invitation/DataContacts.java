/*
 * One row of the contacts list: type 0 is a letter header that uses msg, and type 1 is a contact
 * that uses data.
 */
package com.dralatro.module.invitation;

public class DataContacts {
    BeanContacts data;
    int type;
    String msg;

    @Override
    public String toString() {
        return "DataContacts{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
