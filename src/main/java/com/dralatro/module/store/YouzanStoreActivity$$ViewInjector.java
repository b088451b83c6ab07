/*
 * Binds the title, YouzanBrowser and progress bar in YouzanStoreActivity's layout to its fields,
 * and sends clicks on the back and share buttons to the activity's onClick; reset clears the three
 * fields. The ids come from three different R classes, so each lookup needs its id to match a view
 * in the inflated layout.
 */
package com.dralatro.module.store;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.mrqUtils.R;
import com.youzan.androidsdk.basic.YouzanBrowser;

public class YouzanStoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YouzanStoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, com.example.socialutils.R.id.webView, "field 'mWebView'");
    target.mWebView = (YouzanBrowser) view;
    view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    // back and share_btn get click listeners only; no field keeps them.
    view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, com.code.space.ss.freekicker.R.id.share_btn, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * The click listeners remain attached after the fields are cleared.
   */
  public static void reset(YouzanStoreActivity target) {
    target.mTitle = null;
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
