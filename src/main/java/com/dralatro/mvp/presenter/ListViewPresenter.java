/*
 * Contract for a presenter that loads list pages by number, handles item clicks and is given the
 * list view it drives.
 */
package com.dralatro.mvp.presenter;

import android.view.View;

import com.dralatro.mvp.view.ListViewView;
import com.evrelia.mrqUtils.widget.Data;

public interface ListViewPresenter {
    public void nextPage(int page);

    public void onItemClick(int id, Data data, int index, View view);

    public void setListViewView(ListViewView view);
}
