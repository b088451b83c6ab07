/*
 * Binds the load_ad view's click to target.onClick. reset is empty because inject stores no view
 * in the target.
 */
package com.test;

import android.view.View;

import butterknife.ButterKnife;

import com.code.space.ss.dralatro.R;

public class TestAdFragment$$ViewInjector {
  /**
   * findRequiredView fails with an error quoting the description string when load_ad is missing
   * from source.
   */
  public static void inject(final ButterKnife.Finder finder, final com.test.TestAdFragment target, Object source) {
    View view;
    (view = finder.findRequiredView(source, R.id.load_ad, "method 'onClick'"))
      .setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          target.onClick();
        }
      });
  }

  public static void reset(com.test.TestAdFragment target) {
  }
}
