/*
 * Shows the user's published videos by placing one PublishVideoListFragment in the content area,
 * with the back button as the only handled click.
 */
package com.dralatro.module.video.highlights.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;

public class MyPublishedVideoActivity extends BaseActivity {
    public static void open(Context mContext) {
        Intent intent = new Intent(mContext, MyPublishedVideoActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_published_video);
        initView();
        Bundle bundle = new Bundle();
        // The fragment receives type 2 through its arguments bundle; replace swaps out any
        // fragment already in content_view.
        bundle.putInt("type", 2);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, PublishVideoListFragment.instantiate(this, PublishVideoListFragment.class.getName(), bundle)).commit();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it just finishes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        TextView title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        title.setText("我发布的视频");
        title.setTextColor(getResources().getColor(R.color.text_white));
        findViewById(R.id.title_button).setVisibility(View.GONE);
    }
}
