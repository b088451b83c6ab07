package com.dralatro.module.find.player.presenter;

import com.dralatro.module.find.player.view.RecItemView;
import com.dralatro.mvp.presenter.ListViewPresenter;

/**
 * The full list of recommended rows, opened from the "more" link of a find list.
 */
public interface MoreRecPresenter extends ListViewPresenter {
    void setRecItemView(RecItemView view);
}
