/*
 * Lets the user pick a team badge, either one of the bundled images or a photo, and returns the
 * choice to the caller. A static table maps each icon view's id to a drawable. Tapping an icon
 * finishes with RESULT_OK and a result Intent whose "type" is "id" and whose "path" is the
 * drawable id. The bottom control instead opens PhotoSelectedActivity with request code 10010, and
 * its reply is passed on with "type" set to "photo". Callers must read "path" as an int or a
 * String according to "type".
 */
package com.dralatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

import java.util.HashMap;
import java.util.Map;

public class TeamBadgeActivity extends BaseActivity {
    /**
     * Maps each of the 27 icon view ids to its drawable; it is filled once in the static
     * initializer and only read afterwards.
     */
    private static Map<Integer, Integer> map = new HashMap<>();

    static {
        map.put(R.id.icon_1, R.drawable.team_icon_1_1);
        map.put(R.id.icon_2, R.drawable.team_icon_1_2);
        map.put(R.id.icon_3, R.drawable.team_icon_1_3);
        map.put(R.id.icon_4, R.drawable.team_icon_1_4);
        map.put(R.id.icon_5, R.drawable.team_icon_1_5);

        map.put(R.id.icon_6, R.drawable.team_icon_1_6);
        map.put(R.id.icon_7, R.drawable.team_icon_1_7);
        map.put(R.id.icon_8, R.drawable.team_icon_1_8);
        map.put(R.id.icon_9, R.drawable.team_icon_1_9);

        map.put(R.id.icon_21, R.drawable.team_icon_2_1);
        map.put(R.id.icon_22, R.drawable.team_icon_2_2);
        map.put(R.id.icon_23, R.drawable.team_icon_2_3);
        map.put(R.id.icon_24, R.drawable.team_icon_2_4);
        map.put(R.id.icon_25, R.drawable.team_icon_2_5);

        map.put(R.id.icon_26, R.drawable.team_icon_2_6);
        map.put(R.id.icon_27, R.drawable.team_icon_2_7);
        map.put(R.id.icon_28, R.drawable.team_icon_2_8);
        map.put(R.id.icon_29, R.drawable.team_icon_2_9);

        map.put(R.id.icon_31, R.drawable.team_icon_3_1);
        map.put(R.id.icon_32, R.drawable.team_icon_3_2);
        map.put(R.id.icon_33, R.drawable.team_icon_3_3);
        map.put(R.id.icon_34, R.drawable.team_icon_3_4);
        map.put(R.id.icon_35, R.drawable.team_icon_3_5);

        map.put(R.id.icon_36, R.drawable.team_icon_3_6);
        map.put(R.id.icon_37, R.drawable.team_icon_3_7);
        map.put(R.id.icon_38, R.drawable.team_icon_3_8);
        map.put(R.id.icon_39, R.drawable.team_icon_3_9);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_badge);
        // The bottom control's id comes from the com.evrelia.mrqUtils resource class, not from
        // this app's R.
        findViewById(com.evrelia.mrqUtils.R.id.bottom).setOnClickListener(this);
        findViewById(R.id.all_titlbar_left).setOnClickListener(this);
        ((TextView)findViewById(R.id.all_titlebar_txt)).setText("队徽");
        // The right title slot is made invisible but still takes up its space.
        findViewById(R.id.all_titlebar_right).setVisibility(View.INVISIBLE);
        // Every id in the map must be registered here, or tapping that icon does nothing.
        findViewById(R.id.icon_1).setOnClickListener(this);
        findViewById(R.id.icon_2).setOnClickListener(this);
        findViewById(R.id.icon_3).setOnClickListener(this);
        findViewById(R.id.icon_4).setOnClickListener(this);
        findViewById(R.id.icon_5).setOnClickListener(this);
        findViewById(R.id.icon_6).setOnClickListener(this);
        findViewById(R.id.icon_7).setOnClickListener(this);
        findViewById(R.id.icon_8).setOnClickListener(this);
        findViewById(R.id.icon_9).setOnClickListener(this);

        findViewById(R.id.icon_21).setOnClickListener(this);
        findViewById(R.id.icon_22).setOnClickListener(this);
        findViewById(R.id.icon_23).setOnClickListener(this);
        findViewById(R.id.icon_24).setOnClickListener(this);
        findViewById(R.id.icon_25).setOnClickListener(this);
        findViewById(R.id.icon_26).setOnClickListener(this);
        findViewById(R.id.icon_27).setOnClickListener(this);
        findViewById(R.id.icon_28).setOnClickListener(this);
        findViewById(R.id.icon_29).setOnClickListener(this);

        findViewById(R.id.icon_31).setOnClickListener(this);
        findViewById(R.id.icon_32).setOnClickListener(this);
        findViewById(R.id.icon_33).setOnClickListener(this);
        findViewById(R.id.icon_34).setOnClickListener(this);
        findViewById(R.id.icon_35).setOnClickListener(this);
        findViewById(R.id.icon_36).setOnClickListener(this);
        findViewById(R.id.icon_37).setOnClickListener(this);
        findViewById(R.id.icon_38).setOnClickListener(this);
        findViewById(R.id.icon_39).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.all_titlbar_left) {
            finish();

        } else if (i == com.evrelia.mrqUtils.R.id.bottom) {
            PhotoSelectedActivity.startThis(this, 10010);
        } else {
            // Any other clicked view is looked up in the map; an id without an entry is ignored
            // and the screen stays open.
            Integer value = map.get(v.getId());
            if (value != null) {
                Intent data = new Intent();
                data.putExtra("type", "id");
                // "path" holds an int drawable id here, unlike the String in the photo branch.
                data.putExtra("path", value);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's RESULT_FIRST_USER reply for request 10010 is passed on; any other code
        // leaves this screen open.
        if (requestCode == 10010 && resultCode == RESULT_FIRST_USER) {
            String selected_pic = data.getStringExtra("selected_pic");

            Intent result = new Intent();
            result.putExtra("type", "photo");
            result.putExtra("path", selected_pic);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
