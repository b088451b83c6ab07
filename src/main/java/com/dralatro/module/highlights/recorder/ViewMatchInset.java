/*
 * Fills a match-summary inset inside an already inflated parent view. The constructor looks up
 * eight child views by id once, stores the context and match, then calls set() to write the text
 * and images. Team names, score and team icons come from the stored match. The maker name, maker
 * avatar and date come from the user returned by App.Quickly.getUser() and the device clock at the
 * time set() runs, not from the match. Calling set() again repaints from the same match object but
 * can show a different date or user.
 */
package com.dralatro.module.highlights.recorder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.model.ModelPublishMatch;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.ImageLoaderUtil;

public class ViewMatchInset {
    /**
     * View references found once in the constructor and reused by every set() call.
     */
    TextView teamAName, teamBName, score, makerName, makeTime;
    ImageView teamAIcon, teamBIcon, makerIcon;
    Context context;
    ModelPublishMatch match;

    /**
     * The parent must contain every one of the eight ids, or the cast field stays null and the
     * matching setText or image call in set() throws a NullPointerException.
     */
    public ViewMatchInset(Context context, View parent, ModelPublishMatch match) {
        teamAName = (TextView) parent.findViewById(R.id.team_a_name);
        teamBName = (TextView) parent.findViewById(R.id.team_b_name);
        score = (TextView) parent.findViewById(R.id.score);
        makerName = (TextView) parent.findViewById(R.id.maker_name);
        makeTime = (TextView) parent.findViewById(R.id.make_time);
        teamAIcon = (ImageView) parent.findViewById(R.id.team_a_icon);
        teamBIcon = (ImageView) parent.findViewById(R.id.team_b_icon);
        makerIcon = (ImageView) parent.findViewById(R.id.maker_icon);

        // Context and match are assigned before set() because set() reads both.
        this.context = context;
        this.match = match;
        set();
    }

    public void set() {
        // The same literal is passed to CheckUtils.checkName for both team names and the maker
        // name, as the alternative text beside the value.
        teamAName.setText(CheckUtils.checkName(match.getTeamAname(), "待定"));
        teamBName.setText(CheckUtils.checkName(match.getTeamBname(), "待定"));
        // Plain string concatenation of the two scores, so scores 2 and 1 show as "2 : 1".
        score.setText(match.getTeamAScore() + " : " + match.getTeamBScore());
        makerName.setText(CheckUtils.checkName(App.Quickly.getUser().getUserName(), "待定"));
        // Formats the current device time with DateUtil.yyyy_MM_dd, so a repaint on a later day
        // shows the new date.
        makeTime.setText(DateUtil.yyyy_MM_dd.format(System.currentTimeMillis()));
        // Both team icons share video_team_nil as their placeholder drawable.
        ImageLoaderUtil.displayUserIcon(match.getTeamAimage(), teamAIcon, R.drawable.video_team_nil);
        ImageLoaderUtil.displayUserIcon(match.getTeamBimage(), teamBIcon, R.drawable.video_team_nil);
        // The maker avatar is drawn round at 25 dp square, converted to pixels by
        // DensityUtil.dip2px, with icon_user as the placeholder.
        PicassoUtils.initRoundIconSize(context, App.Quickly.getUser().getUserImage(), makerIcon, context.getResources().getDrawable(R.drawable.icon_user), DensityUtil.dip2px(25), DensityUtil.dip2px(25));
    }
}
