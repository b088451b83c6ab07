/*
 * Binds ManagerLeagueWebActivity's title, share button, PC button, web view and progress bar from
 * the source view, using ButterKnife's Finder. The share, PC and back buttons all route clicks to
 * the activity's single onClick(View), which switches on the view id. inject must run before the
 * activity touches any of these fields. reset nulls them again afterwards.
 */
package com.dralatro.activity.webpage;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.mrqUtils.R;

public class ManagerLeagueWebActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ManagerLeagueWebActivity target, Object source) {
        View view;
        // findRequiredView fails at once if an id is absent from the layout, so every id used here
        // must exist in activity_web_manager_league.
        target.mTitle = (TextView) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.share_btn, "field 'mShareButton' and method 'onClick'");
        target.mShareButton = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.pc_btn, "field 'mLookAtPc' and method 'onClick'");
        target.mLookAtPc = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        target.mWebView = (WebView) finder.findRequiredView(source, com.example.socialutils.R.id.webView, "field 'mWebView'");
        target.mProgressBar = (ProgressBar) finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.progress_bar, "field 'mProgressBar'");
        // The back button gets only a click listener and no field, so the activity can react to it
        // but never holds a reference to it.
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.back, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared. The listeners stay on the views and still point at the target.
     */
    public static void reset(ManagerLeagueWebActivity target) {
        target.mTitle = null;
        target.mShareButton = null;
        target.mLookAtPc = null;
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
