/*
 * Shows the tactics boards saved in the local LitePal database and lets the user open, create or
 * delete them. Rows are Data entries tagged with a view type. A header row comes first, then one
 * row per saved LineUpBean of type 1, and an empty-state row when there are none. Opening or
 * creating a board launches LineUpActivity with request 100, and a RESULT_OK reply reloads the
 * rows from the database. Item rows slide open to reveal a delete action, and the adapter tracks
 * open rows so that scrolling or opening another row closes them.
 */
package com.dralatro.module.lineup.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.train_plus_tac.TacActivity;
import com.dralatro.module.lineup.bean.LineUpBean;
import com.dralatro.module.lineup.bean.PlayerItem;
import com.dralatro.module.schedule.match.view.LineUpActivity;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.SpecialViewUtil;
import com.dralatro.view.SlideDeleteLayout;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;
import com.evrelia.mrqUtils.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class LineupListActivity extends BaseActivity implements OnItemClickListener, OnPageLoadListener {

    /**
     * Maps a lineup's category to its tactics icon; only categories 5, 7, 8, 9 and 11 have
     * entries.
     */
    private static SparseIntArray icons = new SparseIntArray();

    static {
        icons.put(5, R.drawable.icon_tactics_five);
        icons.put(7, R.drawable.icon_tactics_seven);
        icons.put(11, R.drawable.icon_tactics_eleven);
        icons.put(8, R.drawable.icon_tactics_eight);
        icons.put(9, R.drawable.icon_tactics_nine);
    }

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineup_list);
        ((TextView) findViewById(R.id.title)).setText("战术板");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.new_lineup).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lineup_list);
        LineUpAdapter adapter = new LineUpAdapter(this);
        SpecialViewUtil.set(mListView.setAdapter(adapter))
                .setOnItemClickListener(this)
                .setOnPageLoadListener(this)
                .show();
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {//监听下scrollview滑动状态
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Open delete panels close once a fling is settling, not while a finger is
                    // still dragging.
                    case RecyclerView.SCROLL_STATE_SETTLING://在滑动的过程中才关闭
                        ((LineUpAdapter) mListView.getAdapter()).closeAll();
                        break;
                }
            }
        });

        // The second argument true asks LitePal for an eager load, so each bean's associated
        // records are loaded with it.
        List<LineUpBean> lineUpBeanList = DataSupport.where("type = ?", "1").find(LineUpBean.class, true);
        final ArrayList<Data> data = Data.translate(lineUpBeanList, LineUpAdapter.TYPE_ITEM);
        // The header goes in at index 0, ahead of the items. With two saved boards the rows are
        // header, item, item; with none they are header, empty.
        Data.add(data, 0, null, LineUpAdapter.TYPE_AD);
        if (lineUpBeanList == null || lineUpBeanList.size() == 0)
            Data.add(data, null, LineUpAdapter.TYPE_EMPTY);
        mListView.addData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.new_lineup:
                MobclickAgentUtil.onEvent("1318");
                // A fresh bean opens the editor for a new board; the outcome comes back through
                // onActivityResult under request 100.
                LineUpActivity.start(this, 100, LineUpBean.newInstance());
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // The whole list is rebuilt from the database, with the header first again, and
                // swapped in after clear.
                List<LineUpBean> lineUpBeanList = DataSupport.where("type = ?", "1").find(LineUpBean.class, true);
                final ArrayList<Data> roster = Data.translate(lineUpBeanList, LineUpAdapter.TYPE_ITEM);
                Data.add(roster, 0, null, LineUpAdapter.TYPE_AD);
                mListView.clear();
                mListView.addData(roster);
            }
        }
    }

    @Override
    public void onItemClick(int position, Data obj, int viewId, View convertView) {
        switch (viewId) {
            case R.id.item:
                // Request 100 is shared with new boards, so an edited board is refreshed by the
                // same reload in onActivityResult.
                LineUpActivity.start(this, 100, (LineUpBean) obj.getObject());
                break;
            case R.id.item_delete:
                LineUpBean bean = (LineUpBean) obj.getObject();
                List<PlayerItem> playerItems = bean.getPlayerItems();
                // The bean's player items are stored as separate rows and are deleted one by one
                // before the bean itself.
                for (PlayerItem playerItem : playerItems) {
                    playerItem.delete();
                }
                bean.delete();//删除本身
                // position indexes the adapter's data set with the header included, so the first
                // board sits at position 1.
                mListView.getAdapter().getDataSet().remove(position);
                // Size 1 means only the header is left. For example, deleting the last item from
                // header, item leaves one row, so an empty-state row is appended.
                if (mListView.getAdapter().getDataSet().size() <= 1) {
                    final ArrayList<Object> data = new ArrayList<>();
                    data.add(new Object());
                    mListView.addData(Data.translate(data, LineUpAdapter.TYPE_EMPTY));
                }
                mListView.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onLoadNextPage(int count) {

    }

    class ItemHolder extends ViewHolder {

        ImageView icon;
        TextView name;
        TextView sub;

        /**
         * The ids passed for item rows are R.id.item and R.id.item_delete, the same ids
         * onItemClick switches on.
         */
        public ItemHolder(View itemView, int[] ints) {
            super(itemView, ints);
        }

        @Override
        protected void findView(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
            sub = (TextView) view.findViewById(R.id.sub_name);
        }
    }

    class AdHolder extends ViewHolder {

        public ImageView mImageView;

        /**
         * Used for both the header and the empty-state row; the image lookup matters only for the
         * header, because nothing is bound for the empty type.
         */
        public AdHolder(View itemView, int[] ints) {
            super(itemView, ints);
            mImageView = (ImageView) itemView.findViewById(R.id.ccccccccc);
        }

        @Override
        protected void findView(View view) {

        }
    }

    class LineUpAdapter extends ListAdapter {

        public static final int TYPE_AD = 1;
        public static final int TYPE_ITEM = 2;
        public static final int TYPE_EMPTY = 3;

        /**
         * Rows currently slid open; onOpen adds to it, onClose removes from it, and closeAll walks
         * it.
         */
        private List<SlideDeleteLayout> openViews = new ArrayList<>();

        public LineUpAdapter(Context context) {
            super(context);
        }

        public void closeAll() {
            for (int i = 0; i < openViews.size(); i++) {
                openViews.get(i).close();
            }
        }

        @Override
        protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            if (viewType == TYPE_AD) {
                return new AdHolder(inflater.inflate(R.layout.item_lineup_title, parent, false), new int[]{});
            } else if (viewType == TYPE_EMPTY) {
                return new AdHolder(inflater.inflate(R.layout.item_lineup_empty, parent, false), new int[]{});
            } else {
                return new ItemHolder(inflater.inflate(R.layout.item_lineup, parent, false), new int[]{
                        R.id.item,
                        R.id.item_delete
                });
            }
        }

        @Override
        protected void onBindViewHolder(ViewHolder holder, int viewType, Object object, Bundle payloads, int position) {
            // Only the header binds a click, and that click opens TacActivity.
            if (viewType == TYPE_AD) {
                ((AdHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view == null) {
                            return;
                        }
                        startActivity(new Intent(LineupListActivity.this, TacActivity.class));
                    }
                });
            } else if (viewType == TYPE_EMPTY) {

            } else {
                ItemHolder ItemHolder = (ItemHolder) holder;
                LineUpBean lineUpBean = (LineUpBean) object;
                ItemHolder.name.setText(lineUpBean.getName());
                ItemHolder.sub.setText(lineUpBean.getLineUpKey());
                // SparseIntArray.get returns 0 for a category that has no entry in icons.
                ItemHolder.icon.setImageResource(icons.get(lineUpBean.getCategory()));

                ((SlideDeleteLayout) ItemHolder.itemView).setOnSlideListener(onSlideListener);
            }

        }

        /**
         * Starting to open any row first closes every row already recorded as open.
         */
        private SlideDeleteLayout.onSlideListener onSlideListener = new SlideDeleteLayout.onSlideListener() {

            @Override
            public void onStartOpen(SlideDeleteLayout sender) {
                closeAll();
            }

            @Override
            public void onStartClose(SlideDeleteLayout sender) {

            }

            @Override
            public void onOpen(SlideDeleteLayout sender) {
                openViews.add(sender);
            }

            @Override
            public void onClose(SlideDeleteLayout sender) {
                openViews.remove(sender);
            }
        };
    }

}
