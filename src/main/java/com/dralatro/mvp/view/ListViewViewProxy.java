/*
 * Adapts a library ListView to the ListViewView contract by forwarding each call to the wrapped
 * widget.
 */
package com.dralatro.mvp.view;

import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ListView;

import java.util.ArrayList;

public class ListViewViewProxy implements ListViewView {
    private ListView mListView;

    public ListViewViewProxy(ListView listView) {
        mListView = listView;
    }

    @Override
    public void show() {
        mListView.show();
    }

    @Override
    public void addData(ArrayList<Data> data) {
        mListView.addData(data);
    }

    @Override
    public void clear() {
        mListView.clear();
    }

    @Override
    public void pageEnd() {
        mListView.end();
    }

    @Override
    public void notify(int index) {
        ListAdapter adapter = mListView.getAdapter();
        // An index inside the adapter's range refreshes that one row. Any other value, for example
        // -1 or one past the last item, refreshes the whole list, so an out-of-range index forces
        // a full redraw.
        if (index >= 0 && index < adapter.getItemCount()) {
            adapter.notifyItemChanged(index);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ListView getListView() {
        return mListView;
    }
}
