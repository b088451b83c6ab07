/*
 * Supplies the pages of the recommendation screen's looping image banner to a ViewPager and a
 * CircleIndicator. notifyDatas rebuilds one inflated view per ModelRecoLoopPic, refreshes the
 * pager and rebinds the indicator. With more than two images, getCount reports Integer.MAX_VALUE,
 * and instantiateItem maps each pager position back onto the real views with a modulo, so the
 * banner can be swiped without end. Clicks on a page are forwarded to the registered
 * OnItemClickResponse with the page's index and data.
 */
package com.dralatro.module.dynamic.recommend;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.view.CircleIndicator;
import com.dralatro.view.ILooping;

import java.util.ArrayList;
import java.util.List;

public class RecoPagerAdapter extends PagerAdapter implements ILooping, View.OnClickListener {
    private Context context;
    private CircleIndicator indicator;
    private OnItemClickResponse itemResponse;
    private ViewPager pager;
    /**
     * Holds one reusable view per image, in the same order as datas; getCircleCount reports its
     * size to the indicator.
     */
    private List<View> views = new ArrayList<>();
    private List<ModelRecoLoopPic> datas;

    public RecoPagerAdapter(Context context, ViewPager pager, CircleIndicator indicator) {
        this.context = context;
        this.pager = pager;
        this.indicator = indicator;
    }

    public void setOnItemResponse(OnItemClickResponse response) {
        this.itemResponse = response;
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a virtual position onto a real view: with 3 views, position 7 gives 1, and a
        // negative remainder such as -1 is moved to 2.
        position %= views.size();
        if (position < 0) {
            position = views.size() + position;
        }
        View view = views.get(position);
        Holder holder = (Holder) view.getTag();
        // The image is reloaded each time the page is instantiated, using the bg_team drawable as
        // the placeholder.
        PicassoUtils.loadPicNoLimit(context, datas.get(position).getActivityGraph(), context.getResources().getDrawable(R.drawable.bg_team), holder.loopImg);
        // destroyItem only removes views from an earlier data set, so a view can still be attached
        // from an earlier page. It must be detached before being added again, or addView throws.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views of the current data set may be shown again for another page, so only views that
        // were replaced by notifyDatas are removed.
        if (!views.contains(object)) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and instantiate every page again after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // One or two images are shown as plain pages without looping.
        if (views.size() > 2) {
            return Integer.MAX_VALUE;
        } else {
            return views.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public int getCircleCount() {
        return views.size();
    }

    public void notifyDatas(List<ModelRecoLoopPic> datas) {
        initScrollList(datas);
        super.notifyDataSetChanged();
        indicator.setViewPager(pager);
    }

    private void initScrollList(List<ModelRecoLoopPic> datas) {
        // Clears and refills the existing lists rather than replacing them, so views left over
        // from the previous data set no longer appear in views and are removed by destroyItem.
        if (this.datas == null){
            this.datas = new ArrayList<>();
        }else this.datas.clear();
        if (views==null)
            views = new ArrayList<>();
        else views.clear();
        this.datas.addAll(datas);
        for (int i = 0; i < datas.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_reco_loop, null);
            Holder holder = new Holder();
            holder.loopImg = (ImageView) view.findViewById(R.id.home_scroll_img);
            // Each page's click listener keeps its own index and reads the current datas at click
            // time.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemResponse != null) {
                        itemResponse.onItemClick(position, v.getId(), RecoPagerAdapter.this.datas.get(position), v);
                    }
                }
            });
            view.setTag(R.id.tag_cur_position,i);
            view.setTag(holder);
            views.add(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the index stored under tag_cur_position by initScrollList; a view without that tag
        // throws a NullPointerException.
        int position = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
        if (itemResponse != null) {
            itemResponse.onItemClick(position, v.getId(), datas.get(position), v);
        }
    }


    class Holder {
        ImageView loopImg;
    }
}
