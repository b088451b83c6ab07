/*
 * Binds WebDetailActivity's views for ButterKnife: inject looks up each view by id in source,
 * casts it into the activity's package-private fields, and sends clicks on the share and back
 * views to the activity's onClick, which tells them apart by id; reset clears the fields
 * afterwards.
 */
package com.dralatro.activity.webpage;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.mrqUtils.R;

public class WebDetailActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder,
                              WebDetailActivity target, Object source) {

        target.mTitle = (TextView) finder.findRequiredView(source, R.id.title,
                "field 'mTitle'");

        View view;
        // findRequiredView fails when the id is absent, and its last argument names the field or
        // method in that failure message, so the share button must exist in the layout.
        view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.share_btn,
                "field 'mShareButton' and method 'onClick'");
        target.mShareButton = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.mWebView = (WebView) finder.findRequiredView(source,
                com.example.socialutils.R.id.webView, "field 'mWebView'");

        target.mProgressBar = (ProgressBar) finder.findRequiredView(source,
                com.code.space.ss.freekicker.R.id.progress_bar, "field 'mProgressBar'");

        finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.back, "method 'onClick'")
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View clickedView) {
                        target.onClick(clickedView);
                    }
                });
    }

    /**
     * Only the field references are cleared; the click listeners set in inject stay on the views.
     */
    public static void reset(WebDetailActivity target) {
        target.mTitle = null;
        target.mShareButton = null;
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
