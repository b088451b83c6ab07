/*
 * A single no-argument callback for an info change.
 */
package com.dralatro.listener;

public  interface InfoChangeCallBack  {
        void onInfoChange();
}
