/*
 * Binds TeamRuleActivity's title, title button and web view from the source view, using
 * ButterKnife's Finder. The title button and the back button both send clicks to the activity's
 * onClick(View), which tells them apart by id. reset clears the three fields.
 */
package com.dralatro.activity.webpage;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.mrqUtils.R;

public class TeamRuleActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TeamRuleActivity target, Object source) {
        View view;
        target.mTitle = (TextView) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        // The same view is both stored as mTitleButton and given the click listener. The activity
        // later sets its text and visibility.
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.title_button, "field 'mTitleButton' and method 'onClick'");
        target.mTitleButton = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        target.mWebView = (WebView) finder.findRequiredView(source, com.example.socialutils.R.id.webView, "field 'mWebView'");
        // The back button gets only a listener and has no field on the target.
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.back, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
    }

    public static void reset(TeamRuleActivity target) {
        target.mTitle = null;
        target.mTitleButton = null;
        target.mWebView = null;
    }
}
