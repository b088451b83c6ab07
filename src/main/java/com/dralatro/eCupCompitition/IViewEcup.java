/*
 * State the presenter reads from the activity: the current share type and whether it is paused.
 */
package com.dralatro.eCupCompitition;

public interface IViewEcup {
    int getShareType();
    boolean isInBack();
}
