/*
 * Lists local video sets for editing. A fixed instruction header sits at adapter position 0,
 * followed by one VideoListItemView row per VideoSetBean. Every row shares this adapter's
 * selection map, its recycled-view pool and the activity's single video player, and reports clicks
 * back to this adapter. onItemClick toggles inline playback of the tapped clip and records the
 * state in playing and playingPosition.
 */
package com.dralatro.module.video.highlights.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.module.dynamic.recommend.ViewVideoPlayer;
import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.holder.VideoHeaderViewHolder;
import com.dralatro.module.video.highlights.holder.VideoViewHolder;
import com.dralatro.module.video.highlights.view.VideoListItemView;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class EditVideoAdapter extends RecyclerView.Adapter implements OnItemClickResponse {

    private static final int ITEM_TYPE_HEADER_VIEW = 2;
    private static final int ITEM_TYPE_ITEM_VIEW = 1;

    private ArrayList<VideoSetBean> list;
    // 缓存当前被选中的Item View
    public final HashMap<Integer, TextView> selectView;
    /**
     * The same map instance is handed to every bound item view, so all rows work against one
     * selection state.
     */
    public final HashMap<Long, Integer> selectMap;
    private final RecyclerView.RecycledViewPool pool;

    public final ViewVideoPlayer videoInstance;
    public final Context mContext;

    private boolean playing = false;
    public int playingPosition;

    public int height = DensityUtil.dip2px(40);

    public EditVideoAdapter(Context context) {
        this.mContext = context;
        this.selectMap = new HashMap<>();
        this.selectView = new HashMap<>();
        // The context must be a BaseActivity, or this cast throws. Because the player comes from
        // the activity, every row plays through that one player.
        this.videoInstance = ((BaseActivity) context).getVideoInstance();
        this.pool = new RecyclerView.RecycledViewPool();
        // Allows 15 spare views of view type 0 in this pool, which every row receives through
        // setRecycledViewPool.
        pool.setMaxRecycledViews(0, 15);
    }


    public void setData(ArrayList<VideoSetBean> data) {
        // A null argument is ignored, and the previous list stays on screen.
        if (data != null) {
            this.list = data;
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case ITEM_TYPE_ITEM_VIEW:
                return new VideoViewHolder(new VideoListItemView(mContext));

            case ITEM_TYPE_HEADER_VIEW:

                // The header's size and text are fixed here, because onBindViewHolder never binds
                // the header type.
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                textView.setGravity(Gravity.CENTER);
                textView.setText("请按顺序选择1-12个镜头");
                return new VideoHeaderViewHolder(textView);
        }

        // Reached only for a view type other than the two above, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case ITEM_TYPE_ITEM_VIEW:
                // Subtracts 1 to skip the header, so adapter position 1 binds list index 0.
                bindItemViewHolder((VideoViewHolder) holder, position - 1);
                break;
        }
    }

    private void bindItemViewHolder(VideoViewHolder holder, int position) {
        VideoSetBean bean = list.get(position);

        VideoListItemView itemView = (VideoListItemView) holder.itemView;
        itemView.setRecycledViewPool(pool);
        itemView.setSelectMap(selectMap);
        itemView.setVideoTimeColor(mContext.getResources().getColor(R.color.text_white));
        itemView.setData(bean, true);
        itemView.setAdapter(this);
        itemView.setVideoPlayer(videoInstance);
        itemView.setOnItemClickListener(this);
        itemView.setBackgroundResource(R.drawable.video_list_item_point_white);
        // Dividers follow the list index, not the adapter position. The first set hides its top
        // divider, and the last set hides both lower dividers. With three sets, indexes 0 and 2
        // are the edge rows.
        if (position == 0) {
            itemView.getTopDivider().setVisibility(View.GONE);
        } else {
            itemView.getTopDivider().setVisibility(View.VISIBLE);
        }
        if (position == list.size() - 1) {
            itemView.getDownDivider().setVisibility(View.GONE);
            itemView.getItemDivider().setVisibility(View.GONE);

        } else {
            itemView.getDownDivider().setVisibility(View.VISIBLE);
            itemView.getItemDivider().setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header whenever a list is present. With no list, even the header is
        // hidden.
        return list == null ? 0 : list.size() + 1;
    }

    public ArrayList<VideoSetBean> getData() {
        return list;
    }

    @Override
    public void onItemClick(int position, int itemPosition, Object data, View v) {
        VideoItemBean itemBean = (VideoItemBean) data;
        FrameLayout rootLayout = (FrameLayout) v;
        // Tapping the row that is already playing stops it. Example: a tap on 3 starts playback, a
        // second tap on 3 removes the video, and a third tap on 3 plays it again.
        if (playing && playingPosition == position) {
            videoInstance.removeVideo();
            playing = false;
        } else {
            videoInstance.fixVideoSize(false);
            // The clicked view must be a FrameLayout carrying its VideoViewHolder under
            // tag_cur_holder. The holder's play control is passed to the player along with the
            // clip path, and sound is muted after adding.
            VideoViewHolder holder = (VideoViewHolder) v.getTag(R.id.tag_cur_holder);
            videoInstance.addVideo(rootLayout, itemBean.getVideoPath(), holder.video_play);
            videoInstance.mute();


            playing = true;
        }

        // Recorded on every tap, including a stop. After a stop, playing is false, so the next tap
        // on the same row starts playback again.
        playingPosition = position;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return ITEM_TYPE_HEADER_VIEW;
        }

        return ITEM_TYPE_ITEM_VIEW;
    }

}
