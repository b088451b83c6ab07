/*
 * Lists search results for topics under a fixed header row at position 0. The header shows a name
 * set through setCreate_tag_name and can be collapsed. Header views are tagged with -1 and item
 * views with their list index. onClick uses that tag to send the click either to the header
 * listener or, with the matching Topic, to the item listener. setDate replaces the contents and
 * refreshes the list.
 */
package com.dralatro.module.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.listener.OnRecyclerViewItemClickListener;
import com.dralatro.module.topic.model.Topic;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<Topic> topicList;
    private OnHeaderViewClickListener mOnHeaderViewClickListener = null;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private static final int ITEM = 0;
    private static final int HEADER = 1;

    /**
     * Only View.GONE is acted on. Any other value shows the header at full height.
     */
    private int headerViewVisibility = View.VISIBLE;
    private String create_tag_name = "";

    public void setmOnHeaderViewClickListener(OnHeaderViewClickListener mOnHeaderViewClickListener) {
        this.mOnHeaderViewClickListener = mOnHeaderViewClickListener;
    }

    /**
     * Neither this setter nor setHeaderViewVisibility refreshes the list, so the change appears
     * only the next time the header is bound.
     */
    public void setCreate_tag_name(String create_tag_name) {
        this.create_tag_name = create_tag_name;
    }

    public String getCreate_tag_name() {
        return create_tag_name;
    }

    public int getHeaderViewVisibility() {
        return headerViewVisibility;
    }

    public void setHeaderViewVisibility(int headerViewVisibility) {
        this.headerViewVisibility = headerViewVisibility;
    }

    /**
     * The given list is stored without being copied, so setDate's clear and addAll change that
     * same list object.
     */
    public SearchTopicListAdapter(Context context, List<Topic> topicList) {
        this.context = context;
        this.topicList = topicList;
    }

    public SearchTopicListAdapter(Context context) {
        this.context = context;
        this.topicList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so an empty result still yields a single row.
        return 1 + topicList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderItem) {
            ViewHolderItem item = (ViewHolderItem) holder;
            //避开headerview
            int index = position-1;
            Topic topic = topicList.get(index);
            item.tag_name.setText(topic.getName());
            item.dynamic_num.setText(topic.getTinklingsesCount()+"条动态");
            // The tag is refreshed on every bind, because the click listener is attached only once
            // per view, in onCreateViewHolder.
            item.itemView.setTag(index);
        }else if(holder instanceof ViewHolderHeader) {
            ViewHolderHeader header = (ViewHolderHeader)holder;
            header.itemView.setTag(-1);
            header.create_tag_name.setText(create_tag_name);
            // Collapsing sets the height to 0 instead of removing the row, so positions and
            // getItemCount stay the same. Otherwise the header gets a height of 55 passed through
            // DensityUtil.dip2px.
            if(headerViewVisibility == View.GONE){
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                header.itemView.setLayoutParams(params);
            }else{
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(55));
                header.itemView.setLayoutParams(params);
            }


        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return HEADER;
        }
        else return ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM:
                View item = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);
                item.setOnClickListener(this);
                return new ViewHolderItem(item);
            case HEADER:
                View header =  LayoutInflater.from(context).inflate(R.layout.create_topic_list_header_view, parent, false);
                header.setOnClickListener(this);
                return new ViewHolderHeader(header);
        }
        return null;
    }


    class ViewHolderHeader extends RecyclerView.ViewHolder {
        public TextView create_tag_name;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            create_tag_name = (TextView) itemView.findViewById(R.id.create_tag_name);
        }
    }

    class ViewHolderItem extends RecyclerView.ViewHolder {
        public TextView tag_name;
        public TextView dynamic_num;

        public ViewHolderItem(View itemView) {
            super(itemView);
            tag_name = (TextView) itemView.findViewById(R.id.tag_name);
            dynamic_num = (TextView) itemView.findViewById(R.id.dynamic_num);
        }
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // A tag of -1 marks the header, and any other value is a topicList index. Header
            // clicks are forwarded only when the item listener is also set, because this whole
            // block depends on it.
            int position = (int) v.getTag();
            if(position==-1){
                if(mOnHeaderViewClickListener!=null){
                    mOnHeaderViewClickListener.onHeaderViewClick(v);
                }
            }else {
                mOnItemClickListener.onItemClick(v, topicList.get(position));
            }

        }
    }

    /**
     * The list is cleared before the new topics are added, so the old results are replaced rather
     * than appended to.
     */
    public void setDate(List<Topic> topicList) {
        this.topicList.clear();
        this.topicList.addAll(topicList);
        notifyDataSetChanged();
    }

    public interface OnHeaderViewClickListener{
        void onHeaderViewClick(View v);
    }
}
