package com.code.space.ss.freekicker.activity;

import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;

public class TextPicActivity extends BaseActivity {
    @Override
    public void onClick(View v) {
        // Base click handling runs before the layout is set.
        super.onClick(v);
        setContentView(R.layout.activity_text_pic);

    }
}
