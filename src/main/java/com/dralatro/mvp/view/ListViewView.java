/*
 * Contract for a paged list that a presenter fills, clears, marks as finished and refreshes by
 * item index.
 */
package com.dralatro.mvp.view;

import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;

import java.util.ArrayList;

public interface ListViewView {

    public void show();

    public void addData(ArrayList<Data> data);

    public void clear();

    //分页加载结束
    public void pageEnd();

    public void notify(int index);

    public ListView getListView();

}
