/*
 * Shows a two-section topic picker: a hot-topics header and its rows come first, then a
 * recently-used header and its rows. getItemViewType maps each flat position to one of four view
 * types, and onCreateViewHolder and onBindViewHolder both switch on that type. Each data row's
 * view is tagged with "index#type" so that onClick can find the Topic again and pass it to the
 * registered listener. setDate copies both lists in, and notifyData later swaps the recent list
 * for the one held by the hosting InsertTopicActivity.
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
import com.dralatro.module.topic.activity.InsertTopicActivity;
import com.dralatro.module.topic.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class InsertTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context context;
    //热门话题数据
    private List<Topic> hotTopics;
    //最近使用数据
    private List<Topic> mostRecentlyUsedTopics;
    //最近使用的标签
    private static final int MOST_RECENTLY_USED_TAG = 1;
    //热门话题标签
    private static final int HOT_TOPIC_TAG = 0;
    //最近使用数据
    private static final int MOST_RECENTLY_USED_DATA = 3;
    //热门话题数据
    private static final int HOT_TOPIC_DATA = 2;
    /**
     * Clicks are only forwarded while this is non-null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public InsertTopicAdapter(Context context) {
        this.context = context;
        this.hotTopics = new ArrayList<>();
        this.mostRecentlyUsedTopics = new ArrayList<>();
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The layout needs one slot for the hot header and one for each topic in both lists. The
        // recent header is counted only when there are recent topics. For example, 3 hot and 2
        // recent give 7 rows, while 3 hot and 0 recent give 4.
        int hotTopicsCount = 0;
        int mostRecentlyUsedCount = 0;
        if (hotTopics != null)
            hotTopicsCount = hotTopics.size();
        if (mostRecentlyUsedTopics != null)
            mostRecentlyUsedCount = mostRecentlyUsedTopics.size();
        if (mostRecentlyUsedCount > 0) {
            return (1 + 1) + hotTopicsCount + mostRecentlyUsedCount;
        } else
            return 1 + hotTopicsCount + mostRecentlyUsedCount;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderItem) {
            ViewHolderItem item = (ViewHolderItem) holder;
            int type = getItemViewType(position);
            switch (type) {
                case HOT_TOPIC_DATA :
                    // Hot rows sit just after the header at position 0, so position 1 maps to
                    // hotTopics index 0.
                    item.tag_name.setText(hotTopics.get(position - 1).getName());
                    item.dynamic_num.setText(hotTopics.get(position - 1).getTinklingsesCount() + "条动态");
                    // The tag is read back by onClick. It is rewritten on every bind, so a
                    // recycled view always reports its current row.
                    item.itemView.setTag((position - 1) + "#" + HOT_TOPIC_DATA);
                    item.itemView.setOnClickListener(this);
                    break;
                case MOST_RECENTLY_USED_DATA:
                    // This skips both headers and all hot rows. With 3 hot topics, position 5 is
                    // the first recent row and gives index 0.
                    int index = position - hotTopics.size() - 2;
                    item.tag_name.setText(mostRecentlyUsedTopics.get(index).getName());
                    item.dynamic_num.setText("");
                    item.itemView.setTag(index + "#" + MOST_RECENTLY_USED_DATA);
                    item.itemView.setOnClickListener(this);
                    break;

            }

        } else if (holder instanceof ViewHolderTag) {
            ViewHolderTag tag = (ViewHolderTag) holder;
            int type = getItemViewType(position);
            switch (type) {
                case HOT_TOPIC_TAG:
                    tag.tag.setText("热门话题");
                    break;
                case MOST_RECENTLY_USED_TAG:
                    tag.tag.setText("最近使用");
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are laid out in this order: 0 is the hot header, 1 to H are hot rows, H+1 is
        // the recent header, and the rest are recent rows. When the recent list is empty,
        // getItemCount stops at H, so the recent header is never reached.
        if (position == 0) {
            return HOT_TOPIC_TAG;
        } else if (position == hotTopics.size() + 1) {
            return MOST_RECENTLY_USED_TAG;
        } else if (position <= hotTopics.size()) {
            return HOT_TOPIC_DATA;
        } else {
            return MOST_RECENTLY_USED_DATA;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HOT_TOPIC_TAG:
            case MOST_RECENTLY_USED_TAG:
                return new ViewHolderTag(LayoutInflater.from(context).inflate(R.layout.topic_item_tag, parent, false));
            case HOT_TOPIC_DATA:
            case MOST_RECENTLY_USED_DATA:
                return new ViewHolderItem(LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false));
        }
        return null;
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

    class ViewHolderTag extends RecyclerView.ViewHolder {
        public TextView tag;

        public ViewHolderTag(View itemView) {
            super(itemView);
            tag = (TextView) itemView.findViewById(R.id.topic);
        }
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            String tag = (String)v.getTag();
            // The tag has the form "index#type" as set in onBindViewHolder. The type decides which
            // list the index refers to.
            String[] split = tag.split("#");
            int position = Integer.parseInt(split[0]);
            int type = Integer.parseInt(split[1]);
            mOnItemClickListener.onItemClick(v, type == HOT_TOPIC_DATA ? hotTopics.get(position) : mostRecentlyUsedTopics.get(position));
        }
    }

    public void notifyData() {
        // This requires the Context given to the constructor to be an InsertTopicActivity, or the
        // cast throws. From here on, the recent list is the activity's returned list, not a copy
        // of it.
        this.mostRecentlyUsedTopics = ((InsertTopicActivity) context).getMostRecentlyUsed();
        notifyDataSetChanged();
    }

    public void setDate(List<Topic> hotTopics, List<Topic> mostRecentlyUsedTopics) {
        // This copies into the adapter's own lists, so the caller's lists are not kept.
        this.hotTopics.clear();
        this.mostRecentlyUsedTopics.clear();
        this.hotTopics.addAll(hotTopics);
        this.mostRecentlyUsedTopics.addAll(mostRecentlyUsedTopics);
        notifyDataSetChanged();
    }

}
