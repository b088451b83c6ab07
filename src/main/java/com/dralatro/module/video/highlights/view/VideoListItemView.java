/*
 * A FrameLayout that shows one group of video clips: a heading, a nested RecyclerView of clip
 * thumbnails and a select-all control. setData fills the heading with the match name, or with the
 * creation date when there is no name, and passes the group's clip list to an inner adapter that
 * it creates on the first call. When a selectMap is supplied, selection is ordered: each picked
 * clip's create time maps to its 1-based pick order, with at most 12 picks, a removal renumbers
 * the later picks, and select-all stays hidden. Without a selectMap, clips toggle freely and
 * select-all shows whether every clip is selected.
 */
package com.dralatro.module.video.highlights.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.module.dynamic.recommend.ViewVideoPlayer;
import com.dralatro.module.video.highlights.adapter.EditVideoAdapter;
import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.holder.VideoViewHolder;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.L;
import com.dralatro.view.WarpContentGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoListItemView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "VideoListItemView";
    private RecyclerView gridView;
    private View top_divider;
    private View down_divider;
    private View item_divider;
    private View select_all;
    /**
     * Caller-owned selection order, keyed by clip create time, with the 1-based pick position as
     * the value. It is changed in place here. When it is null the view runs in plain toggle mode.
     * Two clips with the same create time share one entry.
     */
    private HashMap<Long, Integer> selectMap;
    /**
     * checkSelectText calls notifyDataSetChanged on this, so it is expected to be set whenever
     * selectMap is.
     */
    public EditVideoAdapter editVideoAdapter;

    public void setSelectMap(HashMap<Long, Integer> selectMap) {
        this.selectMap = selectMap;
    }

    public void setVideoPlayer(ViewVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    private ViewVideoPlayer videoPlayer;

    public VideoListItemView(Context context) {
        super(context);
        init();

    }

    public VideoListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Integer.MAX_VALUE >> 2 keeps the size inside the bits MeasureSpec reserves for size, since
     * the top two bits hold the mode. AT_MOST then lets the view grow to its content height inside
     * a scrolling parent, while the width spec passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the content take its full height instead of being clipped
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    private View video_list_item_point;
    private TextView item_time;

    /**
     * The layout is inflated into this FrameLayout itself. Clicks on select_all go through this
     * view's onClick to the inner adapter, so they do nothing until setData has created it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_list_item_view, this);
        video_list_item_point = findViewById(R.id.video_list_item_point);
        item_time = (TextView) findViewById(R.id.video_list_item_time);
        select_all = findViewById(R.id.select_all);
        select_all.setOnClickListener(this);
        gridView = (RecyclerView) findViewById(R.id.recycler_view);
        top_divider = findViewById(R.id.top_divider);
        down_divider = findViewById(R.id.down_divider);
        item_divider = findViewById(R.id.video_list_item_divider);
    }

    public View getTopDivider() {
        return top_divider;
    }

    public View getDownDivider() {
        return down_divider;
    }

    public View getItemDivider() {
        return item_divider;
    }

    private RecyclerView.RecycledViewPool recycledViewPool;

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    /**
     * showSelectPoint is stored before the null check, so it changes even when bean is null. Only
     * the first non-null call builds the adapter; later calls just swap the list.
     */
    public void setData(final VideoSetBean bean, boolean showSelectPoint) {
        this.showSelectPoint = showSelectPoint;
        if (bean == null) {
            return;
        }
        // Ordered selection has no select-all; checkSelectAllState hides it as well, but this
        // hides it before the list is bound.
        if(selectMap != null){
            select_all.setVisibility(GONE);
        }
        if (bean.getMatchName() != null && !bean.getMatchName().isEmpty()) {
            item_time.setText(bean.getMatchName());
        } else {
            long millTime = bean.getCreateTime();
            item_time.setText(DateUtil.getDateToString(DateUtil.yyyyMMdd, millTime));
        }

        // The pool is applied only here, so a pool set after the first setData is not used. The
        // grid manager field supplies the span count of 3 that notifyDataChange uses, while the
        // RecyclerView itself is given a LinearLayoutManager.
        if (adapter == null) {
            adapter = new VideoListItemAdapter();
            layoutManager = new WarpContentGridLayoutManager(getContext(), 3);
            layoutManager.setRecycleChildrenOnDetach(true);
            gridView.setLayoutManager(new LinearLayoutManager(getContext()));
            if (recycledViewPool != null) {
                gridView.setRecycledViewPool(recycledViewPool);
            }
            gridView.setAdapter(adapter);
            adapter.setData(bean.getVideoItemBean());
        } else {
            adapter.setData(bean.getVideoItemBean());
        }
    }


    /**
     * Only select_all registers this listener; the inner adapter's switch handles R.id.select_all.
     */
    @Override
    public void onClick(View v) {
        if (adapter != null) {
            adapter.onClick(v);
        }
    }

    public void setVideoTimeColor(int color) {
        item_time.setTextColor(color);
    }

    /**
     * Redirects the background to the point marker instead of this FrameLayout.
     */
    @Override
    public void setBackgroundResource(int resid) {
        video_list_item_point.setBackgroundResource(resid);
    }

    private WarpContentGridLayoutManager layoutManager;
    private VideoListItemAdapter adapter;
    private OnItemClickResponse onItemClickListener;
    private boolean showSelectPoint = false;

    public void setOnItemClickListener(OnItemClickResponse onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Binds VideoItemBean clips to VideoViewHolder rows and handles all row clicks by view id. The
     * row position reaches onClick through the R.id.tag_cur_position tag.
     */
    private class VideoListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private ArrayList<VideoItemBean> list;
        /**
         * Height of one row in pixels (90dp), used to size item_divider.
         */
        private int height = DensityUtil.dip2px(90);
        private int selectCount;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            return new VideoViewHolder(layoutInflater.inflate(R.layout.video_view, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            final VideoItemBean bean = list.get(position);

            videoViewHolder.event_name.setText(bean.getEventName());
            // The play button is shown only in ordered selection mode.
            if(selectMap == null){
                videoViewHolder.video_play.setVisibility(GONE);
            }else{
                videoViewHolder.video_play.setVisibility(VISIBLE);
            }
            if (showSelectPoint) {
                videoViewHolder.select_btn_container.setVisibility(VISIBLE);
                // The bean's selected flag drives the button background. In ordered mode the text
                // shows the pick number from selectMap, or is blank for an unpicked clip.
                videoViewHolder.select_btn_bg.setSelected(bean.getSelected());
                if(selectMap!=null){
                    long createTime = bean.getCreateTime();
                    L.e(TAG,"createTime"+createTime);
                    if(selectMap.containsKey(createTime)){
                        videoViewHolder.select_btn_text.setText(String.valueOf(selectMap.get(createTime)));
                    }else{
                        videoViewHolder.select_btn_text.setText("");
                    }
                }
            } else {
                videoViewHolder.select_btn_container.setVisibility(GONE);
            }

            videoViewHolder.video_play.setOnClickListener(this);
            videoViewHolder.select_btn_container.setOnClickListener(this);
            // Tags are rewritten on every bind because holders are recycled, so a tag always
            // carries the position from the latest bind.
            videoViewHolder.select_btn_container.setTag(R.id.tag_cur_position, position);

            videoViewHolder.video_container.setTag(R.id.tag_cur_position, position);
            videoViewHolder.video_container.setTag(R.id.tag_cur_holder, holder);
            videoViewHolder.video_container.setOnClickListener(this);
            videoViewHolder.video_play.setTag(R.id.tag_cur_position, position);
            videoViewHolder.video_play.setTag(R.id.tag_cur_holder, holder);

            PicassoUtils.load(getContext(), new File(bean.getVideoThumbnailPath()), ((VideoViewHolder) holder).video_front);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * A null list is ignored and the previous list is kept. The caller's list is stored as-is,
         * so selected flags are written straight into it.
         */
        public void setData(ArrayList<VideoItemBean> list) {
            if (list == null) return;
            this.list = list;
            notifyDataChange();
            checkSelectAllState();
        }

        /**
         * Sets item_divider to the height of all rows, where rows = ceil(size / spanCount).
         * Example: 7 clips with span 3 give 7/3 = 2, plus 1 for the remainder, so 3 rows and a
         * height of 3 × 90dp.
         */
        public void notifyDataChange() {
            notifyDataSetChanged();

            ViewGroup.LayoutParams layoutParams = item_divider.getLayoutParams();
            int spanCount = layoutManager.getSpanCount();
            layoutParams.height = height * (list.size() % spanCount > 0 ? (list.size() / spanCount + 1) : (list.size() / spanCount));
            item_divider.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.video_play:
                case R.id.video_container:
                    // Both the play button and the container report R.id.video_play as the action
                    // to the listener.
                    final int clickPosition = (int) v.getTag(R.id.tag_cur_position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(clickPosition, R.id.video_play, list.get(clickPosition), v);
                    }
                    break;
                case R.id.select_btn_container:
                    FrameLayout btn_container = (FrameLayout) v;
                    // Expects select_btn_container to hold the background view as child 0 and the
                    // number TextView as child 1.
                    View select_btn_bg = btn_container.getChildAt(0);
                    int position = (int) v.getTag(R.id.tag_cur_position);
                    // Deselecting in ordered mode removes the pick and shifts later picks down by
                    // one. Example: A=1, B=2, C=3; removing B returns 2, and checkSelectText
                    // lowers C from 3 to 2 while A stays 1.
                    if (select_btn_bg.isSelected()) {
                        list.get(position).setSelected(false);
                        long seconds = list.get(position).getCreateTime();
                        if(selectMap!=null&&selectMap.containsKey(seconds)){
                            Integer value = selectMap.remove(seconds);
                            //value 为从1开始的
                            checkSelectText(value);
                            TextView select_btn_text = (TextView) btn_container.getChildAt(1);
                            select_btn_text.setText("");
                        }
                        select_btn_bg.setSelected(false);
                    } else {
                        if(selectMap!=null){
                            // Once 12 clips are picked, the click returns early, so nothing
                            // changes and checkSelectAllState is skipped.
                            if(selectMap.size()>=12){
                                ToastUtils.showToast(getContext(), "最多选择12个镜头！");
                                return;
                            }else{
                                long seconds = list.get(position).getCreateTime();
                                // selectMap.size()+1  选择的个数
                                selectMap.put(seconds,selectMap.size()+1);
                                TextView select_btn_text = (TextView) btn_container.getChildAt(1);
                                select_btn_text.setText(String.valueOf(selectMap.size()));
                            }
                        }
                        list.get(position).setSelected(true);
                        select_btn_bg.setSelected(true);

                    }
                    checkSelectAllState();
                    break;
                // Sets every item to the opposite of the button's current state, flips the button,
                // then rebinds. This is reachable only in plain mode, because select_all is hidden
                // when selectMap is set.
                case R.id.select_all:
                    selectAll(list, !v.isSelected());
                    v.setSelected(!v.isSelected());
                    notifyDataChange();
                    break;
                default:
                    break;
            }
        }

        /**
         * Select-all is marked selected only when the count equals the list size; an empty list
         * gives 0 == 0, so it shows as selected.
         */
        private void checkSelectAllState() {
            if(selectMap!=null){
                select_all.setVisibility(GONE);
            }else{
                if (showSelectPoint) {
                    select_all.setVisibility(VISIBLE);
                    selectCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            selectCount++;
                        }
                    }
                    if (selectCount == list.size()) {
                        select_all.setSelected(true);
                    } else {
                        select_all.setSelected(false);
                    }
                } else {
                    select_all.setVisibility(GONE);
                }
            }

        }

    }

    /**
     * Lowers by one every entry whose value is at least the removed value. The removed key is
     * already gone, so only later picks move. The outer adapter is then refreshed to redraw its
     * numbers.
     */
    private void checkSelectText(Integer remove){
        for (Map.Entry<Long, Integer> entry: selectMap.entrySet()) {
            if(entry!=null&&entry.getValue()>=remove){
                L.e(TAG, entry.getKey() + "\t :\t " + entry.getValue());
                entry.setValue(entry.getValue()-1);
            }
        }
        editVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Only sets the flags; the caller rebinds the rows afterwards.
     */
    private void selectAll(ArrayList<VideoItemBean> list, boolean select) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(select);
        }
    }

    public void setAdapter(EditVideoAdapter editVideoAdapter) {
        this.editVideoAdapter = editVideoAdapter;
    }
}
