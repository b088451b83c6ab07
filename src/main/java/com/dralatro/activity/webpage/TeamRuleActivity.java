/*
 * Shows a team's rules page in a WebView, using the URL that NetRequest builds from the "teamId"
 * extra. An edit button is shown only to someone who manages that team, and it opens
 * EditTeamRuleActivity. onResume reloads the page, so edits made there appear when the user
 * returns.
 */
package com.dralatro.activity.webpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.team.teaminfo.EditTeamRuleActivity;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.WebViewUtil;

public class TeamRuleActivity extends BaseActivity {

    TextView mTitle;
    TextView mTitleButton;
    WebView mWebView;
    public int mTeamId;
    private String mLoadUrl;

    public static void open(Context context, int teamId) {
        Intent intent = new Intent(context, TeamRuleActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tean_rule);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        // A missing extra gives -1, which fails the mTeamId > 0 check, so the edit button stays
        // hidden.
        mTeamId = getIntent().getIntExtra("teamId", -1);
        mTitle.setText("队规");

        // All three checks must pass. The id must equal the main team's id and be positive, and
        // manage permission must be present.
        if (App.Quickly.getMainTeamId() == mTeamId && mTeamId > 0 && App.Quickly.hasManageTeamPermission()) {
            mTitleButton.setText("编辑");
            mTitleButton.setVisibility(View.VISIBLE);
        } else {
            mTitleButton.setVisibility(View.GONE);
        }

        WebViewUtil.initWebViewSetting(mWebView);
        mLoadUrl = NetRequest.getTeamStipulate(this, mTeamId);
        mWebView.loadUrl(mLoadUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_button:
                EditTeamRuleActivity.open(this, mTeamId);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first load is followed by a reload. Later
        // resumes pick up rule changes saved in the edit screen.
        mWebView.reload();
    }
}
