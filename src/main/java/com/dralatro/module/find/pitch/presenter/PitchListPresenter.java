/*
 * Presenter contract for the pitch list screen: extends the list presenter with setters for the
 * search, activity and item views, plus back handling and search.
 */
package com.dralatro.module.find.pitch.presenter;

import com.dralatro.module.find.pitch.view.PitchItemView;
import com.dralatro.module.find.player.view.SearchItemView;
import com.dralatro.mvp.presenter.ListViewPresenter;
import com.dralatro.mvp.view.ActivityView;

public interface PitchListPresenter extends ListViewPresenter {
	void setSearchView(SearchItemView searchItemView);

	void setActivityView(ActivityView activityView);

	void setPitchItemView(PitchItemView pitchItemView);

	void onBack();

	void search();
}
