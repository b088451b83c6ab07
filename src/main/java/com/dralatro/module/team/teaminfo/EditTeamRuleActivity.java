/*
 * Screen for writing a team rule as a title plus content. onCreate inflates the layout, injects
 * views and then builds the presenter, whose constructor immediately fills the fields from the
 * cached main team. The save button passes the raw text to the presenter, which validates, sends
 * and closes the screen.
 */
package com.dralatro.module.team.teaminfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;

public class EditTeamRuleActivity extends BaseActivity implements EditTeamRuleView {
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.rule_title)
    EditText mRuleTitle;
    @InjectView(R.id.rule_content)
    EditText mRuleContent;

    /**
     * The team id travels as an Intent extra named "teamId", which getTeamId reads back.
     */
    public static void open(Context context, int teamId) {
        Intent intent = new Intent(context, EditTeamRuleActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    public EditTeamRulePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_rule);
        // Injection must run before the presenter is built, because its constructor calls
        // setRuleTitle and setRuleContent on these views.
        ButterKnife.inject(this);
        mPresenter = new EditTeamRulePresenter(this);
        init();
    }

    private void init() {
        mTitle.setText("撰写队规");
    }

    @Override
    @OnClick({R.id.back, R.id.title_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_button:
                // Text is passed unchecked; the empty checks and emoji stripping happen in
                // saveRule.
                mPresenter.saveRule(mRuleTitle.getText().toString(), mRuleContent.getText().toString());
                break;
        }
    }

    @Override
    public void setRuleTitle(String title) {
        mRuleTitle.setText(title);
        // Moves the cursor to the end of the prefilled text, for example to position 5 for
        // "Rules".
        mRuleTitle.setSelection(title.length());
    }

    @Override
    public void setRuleContent(String content) {
        mRuleContent.setText(content);
        mRuleContent.setSelection(content.length());
    }

    @Override
    public int getTeamId() {
        // This returns 0 when the activity was started without the extra.
        return getIntent().getIntExtra("teamId", 0);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
