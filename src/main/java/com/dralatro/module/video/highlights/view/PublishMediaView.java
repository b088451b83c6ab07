/*
 * Contract through which the publish presenter reads the typed text, top state and day count, and
 * sets match name, permission text and image, and area visibility.
 */
package com.dralatro.module.video.highlights.view;

import android.widget.EditText;

public interface PublishMediaView {

    EditText getEditText();

    void setOwnershipMatch(String matchName);

    void setPermissionTxt(String permissionTxt);

    boolean isPutTop();

    void setPutTop(Boolean isPutTop);

    String getPutTopDays();

    void setPutTopAreaVisibility(int visible);

    void setPutTopDaysAreaVisibility(int visible);

    void setPermissionImg(int rInt);
}
