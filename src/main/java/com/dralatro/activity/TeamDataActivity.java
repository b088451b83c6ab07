/*
 * Shows a fixed team data layout, started through a helper that needs only a Context.
 */
package com.dralatro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.code.space.ss.freekicker.R;

public class TeamDataActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_data);
    }

    /**
     * Launches the screen with no extras, so the layout is all it shows.
     */
    public static void startActiviy(Context context){
        context.startActivity(new Intent(context,TeamDataActivity.class));
    }
}
