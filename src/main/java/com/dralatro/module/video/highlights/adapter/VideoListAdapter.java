/*
 * Builds one mixed list from a VideoListBean in this order: a header for published net videos,
 * those videos two per row, a header for local shots, then one row per local video set.
 * getItemCount and getItemViewType store the list sizes in the public fields localVideoListSize
 * and netVideoListSize. onBindViewHolder uses these sizes to map an adapter position back to a
 * data index. Clicks on net thumbnails come to onClick and go on to the OnItemClickResponse, while
 * the header rows use onTagClickListener.
 */
package com.dralatro.module.video.highlights.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.video.highlights.bean.VideoListBean;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.holder.NetVideoDataHolder;
import com.dralatro.module.video.highlights.holder.TagHolder;
import com.dralatro.module.video.highlights.holder.VideoViewHolder;
import com.dralatro.module.video.highlights.view.VideoListItemView;
import com.dralatro.utils.L;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "VideoListAdapter";


    public final static int ITEM_TYPE_LOCAL_VIDEO_DATA = 0x01;//现为本地准备的
    public final static int ITEM_TYPE_NET_VIDEO_DATA = 0x04;//现为网络上的
    public final static int ITEM_TYPE_NET_TAG = 0x02;
    public final static int ITEM_TYPE_LOCAL_TAG = 0x03;


    private OnItemClickResponse onItemClickListener;
    private RecyclerView.RecycledViewPool recycledViewPool;
    public final VideoListBean datas;
    public final FragmentActivity mContext;

    public View.OnClickListener onTagClickListener;

    public VideoListAdapter(FragmentActivity context, VideoListBean datas) {
        this.mContext = context;
        this.datas = datas;
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
        // Allows 20 spare views of view type 0; the pool is handed to every local row.
        this.recycledViewPool.setMaxRecycledViews(0, 20);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case ITEM_TYPE_LOCAL_VIDEO_DATA:
                return new VideoViewHolder(new VideoListItemView(mContext));
            case ITEM_TYPE_NET_VIDEO_DATA:
                v = inflater.inflate(R.layout.video_list_net, parent, false);
                return new NetVideoDataHolder(v);
            case ITEM_TYPE_LOCAL_TAG:
                v = inflater.inflate(R.layout.video_list_tag, parent, false);
                return new TagHolder(v);
            case ITEM_TYPE_NET_TAG:
                v = inflater.inflate(R.layout.video_list_tag, parent, false);
                return new TagHolder(v);
        }

        // Reached only for a type other than the four constants, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        int curPosition;
        switch (type) {
            case ITEM_TYPE_LOCAL_VIDEO_DATA:
                L.e(TAG, "itemViewType : ITEM_TYPE_LOCAL_VIDEO_DATA\t position :" + position);
                // Subtracts the net header, the net rows and the local header. Example: 5 net
                // videos give 3 net rows, so position 5 maps to 5 - 3 - 2 = index 0. With no net
                // videos there are 0 net rows, and position 2 maps to index 0.
                curPosition = (netVideoListSize == 0 ? position : position - (netVideoListSize + 1) / 2) - 2;
                bindLocalVideoData((VideoViewHolder) holder, curPosition);
                break;
            case ITEM_TYPE_NET_VIDEO_DATA:
                L.e(TAG, "itemViewType : ITEM_TYPE_NET_VIDEO_DATA\t position :" + position);
                // Each net row shows two videos, so row r starts at index 2r. Example: position 1
                // is row 0 with indexes 0 and 1, and position 3 is row 2 with indexes 4 and 5.
                curPosition = position - 1;
                if (curPosition == 0)
                    bindNetVideoData((NetVideoDataHolder) holder, curPosition);
                else
                    bindNetVideoData((NetVideoDataHolder) holder, curPosition * 2);
                break;
            case ITEM_TYPE_LOCAL_TAG:
                L.e(TAG, "itemViewType : ITEM_TYPE_LOCAL_TAG\t position :" + position);
                TagHolder tagHolder = (TagHolder) holder;
                tagHolder.tag_name.setText("本地拍摄镜头");
                // Reads localVideoListSize as last computed by getItemCount, not from datas
                // directly.
                if (localVideoListSize == 0) {
                    tagHolder.empty_layout.setVisibility(View.VISIBLE);
                    tagHolder.empty_text.setText("亲,还没有本地镜头，\n 使用拍拍功能捕捉精彩瞬间吧 ！！");
                } else {
                    tagHolder.empty_layout.setVisibility(View.GONE);
                    // A header row becomes clickable only when its list has content and a listener
                    // is set. The tag_type tag tells the shared listener which header was tapped.
                    if (onTagClickListener != null) {
                        holder.itemView.setTag(R.id.tag_type, ITEM_TYPE_LOCAL_TAG);
                        holder.itemView.setOnClickListener(onTagClickListener);
                    }
                }
                break;
            case ITEM_TYPE_NET_TAG:
                L.e(TAG, "itemViewType : ITEM_TYPE_NET_TAG\t position :" + position);
                TagHolder tagHolder1 = (TagHolder) holder;
                tagHolder1.tag_name.setText("我发布的视频");

                if (netVideoListSize == 0) {
                    tagHolder1.empty_layout.setVisibility(View.VISIBLE);
                    tagHolder1.empty_text.setText("你还没有发布过集锦哦 ！！");
                } else {
                    tagHolder1.empty_layout.setVisibility(View.GONE);

                    if (onTagClickListener != null) {
                        holder.itemView.setTag(R.id.tag_type, ITEM_TYPE_NET_TAG);
                        holder.itemView.setOnClickListener(onTagClickListener);
                    }
                }
                break;
        }
    }


    private void bindLocalVideoData(VideoViewHolder holder, int position) {
        List<VideoSetBean> list = datas.getLocalVideoSetBean();
        // An empty or missing local list leaves the row as it was created or last bound.
        if (list == null || list.size() == 0)
            return;
        VideoSetBean bean = list.get(position);
        if (bean == null)
            return;
        VideoListItemView itemView = (VideoListItemView) holder.itemView;
        itemView.setRecycledViewPool(recycledViewPool);
        itemView.setData(bean, false);
        // The context must be a BaseActivity for this cast, and every local row gets the
        // activity's single player.
        itemView.setVideoPlayer(((BaseActivity) mContext).getVideoInstance());
        itemView.setBackgroundResource(R.drawable.video_list_item_point_white);
        itemView.setVideoTimeColor(mContext.getResources().getColor(R.color.text_white));

        // Clicks inside a local row go straight to the OnItemClickResponse, not through onClick
        // below.
        if (onItemClickListener != null)
            itemView.setOnItemClickListener(onItemClickListener);
        // Dividers follow the local index: the first local row hides its top divider, and the last
        // hides both lower dividers.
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


    private void bindNetVideoData(NetVideoDataHolder holder, int position) {

        List<BeanItemDynamicRefresh> list = datas.getNetVideoListBean();
        if (position == list.size()) {
            return;
        }
        BeanItemDynamicRefresh data = list.get(position);
        PicassoUtils.load(mContext, holder.video_thumbnail_1, data.getVideoScreenshotUrl());
        holder.video_set_name_1.setText(data.getContent());
        holder.video_thumbnail_1.setTag(R.id.tag_cur_data, data);
        // The position and bean are stored as tags on the thumbnail so that onClick can read them
        // back.
        holder.video_thumbnail_1.setTag(R.id.tag_cur_position, position);
        holder.video_thumbnail_1.setOnClickListener(this);

        position += 1;
        // The second slot is filled only when the list has another element. With an odd count, the
        // last row's right container is set INVISIBLE, which keeps its layout space instead of
        // collapsing it.
        if (position < list.size()) {
            holder.container_2.setVisibility(View.VISIBLE);
            data = list.get(position);
            PicassoUtils.load(mContext, holder.video_thumbnail_2, data.getVideoScreenshotUrl());
            holder.video_set_name_2.setText(data.getContent());
            holder.video_thumbnail_2.setTag(R.id.tag_cur_data, data);
            holder.video_thumbnail_2.setOnClickListener(this);
            holder.video_thumbnail_2.setTag(R.id.tag_cur_position, position);
        } else {
            holder.container_2.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Public, and rewritten by getItemCount and getItemViewType, so both fields reflect datas only
     * as of the last such call.
     */
    public int localVideoListSize;
    public int netVideoListSize;


    @Override
    public int getItemViewType(int position) {
        // The net size is refreshed on every call, so the row layout follows the current net list
        // even between getItemCount calls.
        netVideoListSize = 0;
        if (datas.getNetVideoListBean() != null)
            netVideoListSize = datas.getNetVideoListBean().size();
        // Number of net rows: half the net count, rounded up. For 5 videos this is 3 rows.
        int count = (netVideoListSize + 1) / 2;
        // With no net videos, count is 0: position 0 is the net header, 1 is the local header, and
        // 2 onward are local rows.
        if (position == 0)
            return ITEM_TYPE_NET_TAG;
        else if (position == count + 1) {
            return ITEM_TYPE_LOCAL_TAG;
        } else if (position <= count + 1) {
            return ITEM_TYPE_NET_VIDEO_DATA;
        } else
            return ITEM_TYPE_LOCAL_VIDEO_DATA;
    }

    @Override
    public int getItemCount() {
        // A null VideoListBean shows nothing, not even the two header rows.
        if (datas == null)
            return 0;
        localVideoListSize = 0;
        netVideoListSize = 0;
        if (datas.getLocalVideoSetBean() != null)
            localVideoListSize = datas.getLocalVideoSetBean().size();
        if (datas.getNetVideoListBean() != null)
            netVideoListSize = datas.getNetVideoListBean().size();
        // Both header rows are always counted, so with both lists empty the two headers still show
        // their empty messages. Example: 2 local and 5 net give 2 + 3 + 2 = 7.
        int count = localVideoListSize + (netVideoListSize + 1) / 2 + 2;
        L.e(TAG, "getItemCount :" + count);
        return count;
    }


    public void setOnTagClickListener(View.OnClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickResponse onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the thumbnails bound in bindNetVideoData register this listener, and they set both
        // tags first. The int cast needs tag_cur_position to be present.
        int position = (int) v.getTag(R.id.tag_cur_position);
        BeanItemDynamicRefresh data = (BeanItemDynamicRefresh) v.getTag(R.id.tag_cur_data);
        // Forwards the data index as the first argument and the clicked thumbnail's id as the
        // second. setOnItemClickListener must have been called before any thumbnail is tapped.
        switch (v.getId()) {
            case R.id.video_thumbnail_1:
                onItemClickListener.onItemClick(position, R.id.video_thumbnail_1, data, v);
                break;
            case R.id.video_thumbnail_2:
                onItemClickListener.onItemClick(position, R.id.video_thumbnail_2, data, v);
                break;
        }
    }
}
