/*
 * Lets the presenter read the publish form's values and trigger the screen's own actions, such as
 * showing photo selection.
 */
package com.dralatro.module.transfer.seek;

import java.util.ArrayList;

public interface SeekTeamAndPlayerView {
    String getPosition();//返回位置

    void showInitView();

    void takePhoto(int count);

    int getAreaId();//区域ID

    boolean isMobile();

    String getContactInfo();

    String getContactMethod();

    String getCaption();

    String getLabel();

    int getNumType();

    ArrayList<String> getSelectImage();
}
