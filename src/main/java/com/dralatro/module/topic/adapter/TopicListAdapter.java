/*
 * Shows a list of topics in a RecyclerView, reading each row's picture, title, participant count
 * and caption from a TopListModel by position. onCreateViewHolder inflates a row and makes this
 * adapter the row's click listener. onBindViewHolder fills the row and stores the position in the
 * row's tag. onClick uses that tag to fetch the Topic and passes it to the listener set through
 * setmOnItemClickListener.
 */
package com.dralatro.module.topic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnRecyclerViewItemClickListener;
import com.dralatro.module.topic.model.TopListModel;

public class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private final TopListModel model;
    private final Drawable drawable;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public TopicListAdapter(Context context, TopListModel model) {
        this.context = context;
        this.model = model;

        drawable = context.getResources().getDrawable(R.drawable.pic_wait_for_complete_round_rect);
    }


    @Override
    public int getItemCount() {
        // The model returns 0 until its network response has arrived, so the list stays empty
        // until then.
        return model.getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem itemHolder = (ViewHolderItem) holder;

        PicassoUtils.load(context, model.getImageUrl(position), itemHolder.topic_icon);
        itemHolder.topic_title.setText(model.getTitle(position));
        // The participant count is joined with a fixed Chinese label into one display string.
        itemHolder.participate_num.setText(model.participateNum(position) + " 人参与");
        itemHolder.topic_content.setText(model.getContent(position));
        // Rows are recycled, so the tag is rewritten on every bind to keep it in step with the
        // position now shown.
        itemHolder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.topic_item_chadview, parent, false);
        // This one adapter instance is the click listener for every row it inflates.
        convertView.setOnClickListener(this);
        return new ViewHolderItem(convertView);
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is set in onBindViewHolder, so the cast relies on the row having been bound.
            // getTopic returns null when the model holds no list yet.
            mOnItemClickListener.onItemClick(v, model.getTopic((Integer) v.getTag()));
        }
    }

    /**
     * Caches the four child views of a row so binding does not call findViewById again.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder {
        public ImageView topic_icon;
        public TextView topic_title;
        public TextView participate_num;
        public TextView topic_content;

        public ViewHolderItem(View view) {
            super(view);
            topic_icon = (ImageView) view.findViewById(R.id.topic_icon);
            topic_content = (TextView) view.findViewById(R.id.topic_content);
            topic_title = (TextView) view.findViewById(R.id.topic_title);
            participate_num = (TextView) view.findViewById(R.id.topic_participate_num);
        }
    }
}
