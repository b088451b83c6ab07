/*
 * Web page activity that adds nothing to BaseWebActivity; its onCreate only calls the base.
 */
package com.dralatro.module.invitation;

import android.os.Bundle;

import com.dralatro.eCupCompitition.BaseWebActivity;

public class ActivityWebInvi extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
