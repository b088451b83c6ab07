/*
 * Binds the fragment's list view and empty-list image from the inflated content view to its
 * fields. reset nulls both, and the fragment calls it in onDestroyView.
 */
package com.dralatro.module.yueball.yuemain;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.dralatro.view.PullToRefreshRecyclerView;

public class YueMainFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralatro.module.yueball.yuemain.YueMainFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_yuemain_fragment, "field 'recycle'");
    target.recycle = (PullToRefreshRecyclerView) view;
    view = finder.findRequiredView(source, R.id.iv_yuemain_hasno_fight, "field 'ivNoFight'");
    target.ivNoFight = (ImageView) view;
  }

  public static void reset(com.dralatro.module.yueball.yuemain.YueMainFragment target) {
    target.recycle = null;
    target.ivNoFight = null;
  }
}
