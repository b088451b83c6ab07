/*
 * Loads and saves the main team's rule, stored as one string in the form title + "[***]" +
 * content. The constructor reads the cached main team and splits its rule to prefill the view.
 * saveRule checks both parts, strips emoji and the separator, and sends them. On a non-null
 * response it writes the joined string back into the app cache and finishes the activity.
 */
package com.dralatro.module.team.teaminfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.BaseResponse;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.L;
import com.dralatro.utils.TextMarchUtil;

public class EditTeamRulePresenter {
    public final EditTeamRuleView mEditTeamRuleView;
    public Context mContext;
    /**
     * This regex matches the literal separator "[***]"; the brackets and asterisks are escaped.
     */
    static final String regularExpression = "\\[\\*\\*\\*\\]";
    public WrapperTeamAllInfo mMainTeam;

    public EditTeamRulePresenter(EditTeamRuleView editTeamRuleView) {
        mEditTeamRuleView = editTeamRuleView;
        mContext = mEditTeamRuleView.getContext();
        getRule();
    }

    private void getRule() {
        mMainTeam = App.Quickly.getMainTeam();
        if (mMainTeam != null) {
            ModelTeam modelTeam = mMainTeam.getTeamInfo();
            if (modelTeam != null) {
                String teamRule = modelTeam.getTeamRules();
                if (!TextUtils.isEmpty(teamRule)) {
                    // "Rules[***]Be on time" splits into ["Rules", "Be on time"]. Java drops
                    // trailing empty strings, so "Rules[***]" gives only ["Rules"], and a rule
                    // that is only "[***]" gives an empty array, which the length check guards
                    // against.
                    String[] strings = teamRule.split(regularExpression);
                    if (strings.length >= 1) {
                        mEditTeamRuleView.setRuleTitle(strings[0]);
                    }
                    // Content is set only when there are exactly two parts; a title that itself
                    // contains "[***]" yields three parts and leaves the content empty.
                    if (strings.length == 2) {
                        mEditTeamRuleView.setRuleContent(strings[1]);
                    }
                }
            }
        }
    }

    public void saveRule(String title, String content) {
        // The title is checked before the content, so only one toast shows when both are empty.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(mContext, "你还没有写标题呢~");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mContext, "你还没写队规呢~");
            return;
        }
        // The checks above run on the raw text, so content made only of emoji passes them and can
        // still become empty here.
        String[] strings = processText(title, content);

        L.i(getClass().getSimpleName(), strings[1]);

        ((BaseActivity) mContext)
                .addNewRequest(NetRequest.addTeamRule(mContext, App.Quickly.getMainTeamId(), strings[0], strings[1], new CommonResponseListener<BaseResponse>() {
                    @Override
                    protected void handleResponse(BaseResponse response) {
                        if (response != null) {
                            ToastUtils.showToast(mContext, response.getMsg());
                            // The cache is rebuilt in the same title + "[***]" + content form, so
                            // getRule can split it back on the next open.
                            mMainTeam.getTeamInfo().setTeamRules(strings[0] + "[***]" + strings[1]);
                            App.Quickly.updateMainTeamInfo(mMainTeam);
                            ((Activity) mEditTeamRuleView.getContext()).finish();
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String errorMsg) {

                    }
                }));

    }

    /**
     * Returns a two-element array: index 0 is the cleaned title and index 1 is the cleaned
     * content.
     */
    private String[] processText(String title, String content) {
        String[] s = new String[2];
        // Emoji are removed from the title, but any "[***]" in it is kept.
        s[0] = TextMarchUtil.replaceEmoji(title, "");
        // strip the "[***]" separator from the content so the stored rule splits back correctly
        s[1] = TextMarchUtil.replaceEmoji(content, "").replaceAll(regularExpression, "");

        return s;
    }
}
