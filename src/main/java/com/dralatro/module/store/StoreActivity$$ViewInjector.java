/*
 * Binds the views of StoreActivity's layout to its fields and sends clicks on three views to the
 * activity's single onClick handler. reset clears the fields again. inject must run after the
 * layout is set, because each lookup is required and fails when the id is not found in source.
 */
package com.dralatro.module.store;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;

public class StoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_title, "field 'mLeftTitle'");
    target.mLeftTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.left_divider, "field 'mLeftDivider'");
    target.mLeftDivider = view;
    // left_container is both kept in a field and given a click listener, because StoreActivity
    // hides or shows it depending on how the screen was opened.
    view = finder.findRequiredView(source, R.id.left_container, "field 'mLeftContainer' and method 'onClick'");
    target.mLeftContainer = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.right_title, "field 'mRightTitle'");
    target.mRightTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_divider, "field 'mRightDivider'");
    target.mRightDivider = view;
    // back and right_container are not stored in fields; only their clicks are wired, to the same
    // handler that switches tabs or finishes.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.right_container, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the five fields are nulled; the click listeners set in inject stay on their views.
   */
  public static void reset(StoreActivity target) {
    target.mLeftTitle = null;
    target.mLeftDivider = null;
    target.mLeftContainer = null;
    target.mRightTitle = null;
    target.mRightDivider = null;
  }
}
