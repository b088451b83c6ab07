/*
 * Lists the tactics boards stored in FbDao and opens ActivityFB either for a chosen board or for a
 * new one. A SuperList hosts FBlistAdapter, which reads the activity's `datas` list. onResume
 * refills `datas` from the DAO. Row clicks go from each row's content view to the adapter, which
 * finds the holder's current position and forwards it to the listener set in onCreate.
 */
package com.dralatro.module.fightboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.module.topic.model.db.dao.FbDao;
import com.dralatro.view.SuperList;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityFBList extends BaseActivity {
    FrameLayout container;
    ImageView add;
    List<BeanBoard> datas;
    FBlistAdapter adapter;
    SuperList<FBlistAdapter> list;
    FbDao fbDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_list);
        container = (FrameLayout) findViewById(R.id.container);
        add = (ImageView) findViewById(R.id.add);
        datas = new ArrayList<>();
        SuperList.SBuilder builder = new SuperList.SBuilder();
        adapter = new FBlistAdapter();

        // Pull-down and pull-up refresh are both off, so the list is filled in onResume.
        list = new SuperList.SBuilder().setEmptyEnable(true).setFailedEnable(true).setLoadingEnable(true).setPullDownRefreshEnable(false).setPullUpRefreshEnable(false).create(this, builder, adapter);
        // The board id is sent under the "boardId" key, which ActivityFB reads with -1 as its
        // default.
        adapter.setOnItemClickResponse(new OnItemClickResponse() {
            @Override
            public void onItemClick(int position, int viewId, Object data, View viewcontainer) {
                Intent intent=new Intent();
                intent.setClass(ActivityFBList.this,ActivityFB.class);
                Log.e("id",""+datas.get(position).getBoardId());
                intent.putExtra("boardId",datas.get(position).getBoardId());
                startActivity(intent);
            }
        });
        // No extra is added, so ActivityFB gets -1 and starts with an empty board.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(ActivityFBList.this,ActivityFB.class);
                startActivity(intent);
            }
        });
        container.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Created at the end of onCreate, which still runs before the first onResume reads from
        // it.
        fbDao = new FbDao(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Boards are read synchronously here, so a board saved in ActivityFB shows on return.
        datas.clear();
        // Clearing and refilling keeps the same list object the adapter reads, so notifying the
        // list is enough to redraw it.
        datas.addAll(fbDao.getBoards());
        list.notifyDataSetChanged();
    }

    class FBlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private OnItemClickResponse clickListener;

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FbHolder fiHolder = (FbHolder) holder;
            BeanBoard data = datas.get(position);
            fiHolder.name.setText(data.getBoardName());
            fiHolder.fomation.setText(data.getBoardFomation());
            // The holder is stored rather than the position, so a click uses the holder's current
            // adapter position even if rows have shifted since binding.
            fiHolder.content.setTag(R.id.tag_cur_position, holder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            RecyclerView.ViewHolder holder = null;
            holder = new FbHolder(LayoutInflater.from(ActivityFBList.this).inflate(R.layout.item_lineup, parent, false));
            return holder;
        }

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag(R.id.tag_cur_position);
            final int position = holder.getAdapterPosition();
            // NO_POSITION is returned when the holder is no longer attached to an adapter item
            // (for example, while it is being removed), so such a click is ignored.
            if (position == RecyclerView.NO_POSITION) return;
            if (clickListener != null) {
                // The listener gets the clicked view's id and the board bean at that position,
                // besides the position itself.
                clickListener.onItemClick(position, v.getId(), datas.get(position), v);

            }
        }

        public void setOnItemClickResponse(OnItemClickResponse listener) {
            clickListener = listener;
        }

        class FbHolder extends RecyclerView.ViewHolder {
            TextView name, fomation;
            View content;

            public FbHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                fomation = (TextView) itemView.findViewById(R.id.sub_name);
                content = itemView.findViewById(R.id.item);

                // All rows share the adapter as their single click listener, and onClick tells
                // rows apart by the holder tag set in onBindViewHolder.
                content.setOnClickListener(FBlistAdapter.this);
            }
        }
    }
}
