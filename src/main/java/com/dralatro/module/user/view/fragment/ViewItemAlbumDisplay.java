/*
 * Manages an album preview strip of up to four square thumbnails, with an empty state and a title
 * bar. The constructor works out one thumbnail size from the screen width and applies it to all
 * four pictures and the empty icon. The URL-based set fills slots left to right and stops at the
 * first missing URL, putting a clickable placeholder there when a listener is given. showEmptyView
 * swaps the thumbnail row and the empty view, and setListener wires the clickable parts to one
 * handler.
 */
package com.dralatro.module.user.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.mvp.view.ViewItemFlatBarB;
import com.dralatro.utils.DensityUtil;

public class ViewItemAlbumDisplay
{
    View container;
    View mainView;
    ImageView pic1,pic2,pic3,pic4;
    View emptyView;
    TextView emptyNotice;
    ImageView emptyIcon;
    ViewItemFlatBarB titleBar;
    View divider;
    int  width;

    public ViewItemAlbumDisplay(View container)
    {
        this.container=container;
        mainView=container.findViewById(R.id.album_entrance_main_view);
        divider=container.findViewById(R.id.album_entrance_divider);
        pic1=(ImageView) container.findViewById(R.id.pic_one);
        pic2=(ImageView) container.findViewById(R.id.pic_two);
        pic3=(ImageView) container.findViewById(R.id.pic_three);
        pic4=(ImageView) container.findViewById(R.id.pic_four);
        emptyView=container.findViewById(R.id.album_empty_view);
        emptyNotice=(TextView) container.findViewById(R.id.album_empty_view_notice);
        emptyIcon=(ImageView) container.findViewById(R.id.album_empty_view_icon);
        // The title bar wraps the album_entrance_title view, whose id the presenter's click switch
        // handles.
        titleBar=new ViewItemFlatBarB(container.findViewById(R.id.album_entrance_title));
        // 54dp is taken off the screen width and the rest is split four ways. At 1080px and
        // density 3: (1080 − 162) / 4 = 229.5, truncated to 229px.
        width= (int) ((DensityUtil.DIM_SCREEN_WIDTH- DensityUtil.dip2px(54f))/4f);
        // Each picture gets its own LayoutParams, so pictures 2–4 can carry an 8dp left margin
        // without changing picture 1.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width,width);
        pic1.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(width,width);
        layoutParams2.leftMargin=DensityUtil.dip2px(8f);
        pic2.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3=new LinearLayout.LayoutParams(width,width);
        layoutParams3.leftMargin=DensityUtil.dip2px(8f);
        pic3.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4=new LinearLayout.LayoutParams(width,width);
        layoutParams4.leftMargin=DensityUtil.dip2px(8f);
        pic4.setLayoutParams(layoutParams4);

        // The empty icon keeps its existing params from the layout and only its size is changed to
        // match a thumbnail.
        LinearLayout.LayoutParams emptyIconImg= (LinearLayout.LayoutParams) emptyIcon.getLayoutParams();
        emptyIconImg.width=width;
        emptyIconImg.height=width;
        emptyIcon.setLayoutParams(emptyIconImg);

    }



    /**
     * Sets the four pictures' visibility directly, without loading images or changing the empty
     * view.
     */
    public void set(int visibility1,int visibility2,int visibility3,int visibility4)
    {
        this.pic1.setVisibility(visibility1);
        this.pic2.setVisibility(visibility2);
        this.pic3.setVisibility(visibility3);
        this.pic4.setVisibility(visibility4);
    }

    public void setTitle(String topic,String detail,int bg,int fontColor,int icon)
    {
        titleBar.set(topic,detail,bg,fontColor,icon);
    }

    public void showEmptyView(boolean show,String notice)
    {
        // The two views are swapped so that exactly one of the empty view and the thumbnail row is
        // visible. The notice text changes only when showing.
        if (show){
            emptyView.setVisibility(View.VISIBLE);
            emptyNotice.setText(notice);
            mainView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.GONE);
            mainView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * notice is used only when url1 is empty. A successful fill does not call
     * showEmptyView(false), so an empty view shown earlier stays visible until that is called.
     */
    public void set(final Context context,final String url1,final String url2,final String url3,final String url4,String notice,View.OnClickListener l)
    {

        if (!TextUtils.isEmpty(url1)){
            PicassoUtils.initRoundRectIconResize(context, url1, pic1, context.getResources().getDrawable(R.drawable.pic_wait_for_complete_round_rect),
                    width, width);
            pic1.setVisibility(View.VISIBLE);
            // Loaded thumbnails have their click listener cleared, so only a placeholder slot
            // stays clickable.
            pic1.setOnClickListener(null);
        }else{
            showEmptyView(true,notice);
            return;
        }
        if (!TextUtils.isEmpty(url2)){
            PicassoUtils.initRoundRectIconResize(context, url2, pic2, context.getResources().getDrawable(R.drawable.pic_wait_for_complete_round_rect),
                    width, width);
            pic2.setVisibility(View.VISIBLE);
            pic2.setOnClickListener(null);
        }else{
            // With a null listener the empty slot is left as it was; the slots after it are also
            // untouched because of the return.
            if (l!=null){
                pic2.setImageResource(R.drawable.icon_album_no_dyna);
                pic2.setVisibility(View.VISIBLE);
                pic2.setOnClickListener(l);
            }

            return;
        }


        if (!TextUtils.isEmpty(url3)){
            PicassoUtils.initRoundRectIconResize(context, url3, pic3, context.getResources().getDrawable(R.drawable.pic_wait_for_complete_round_rect),
                    width, width);
            pic3.setVisibility(View.VISIBLE);
            pic3.setOnClickListener(null);
        }else{
            if (l!=null){
                pic3.setImageResource(R.drawable.icon_album_no_dyna);
                pic3.setVisibility(View.VISIBLE);
                pic3.setOnClickListener(l);
            }
            return;
        }


        // Slot four is last, so its else branch needs no return.
        if (!TextUtils.isEmpty(url4)){
            PicassoUtils.initRoundRectIconResize(context, url4, pic4, context.getResources().getDrawable(R.drawable.pic_wait_for_complete_round_rect),
                    width, width);

            pic4.setVisibility(View.VISIBLE);

            pic4.setOnClickListener(null);
        }else{
            if (l!=null){
                pic4.setImageResource(R.drawable.icon_album_no_dyna);
                pic4.setVisibility(View.VISIBLE);
                pic4.setOnClickListener(l);
            }
        }

    }

    /**
     * The main view, empty view and title share one handler, which tells them apart by view id.
     */
    public void setListener(View.OnClickListener l)
    {
        mainView.setOnClickListener(l);
        emptyView.setOnClickListener(l);
        titleBar.setListener(l);
        container.setOnClickListener(l);
    }

    public void setVisibility(int visible)
    {
        container.setVisibility(visible);
    }

    /**
     * These listeners can be replaced by the URL-based set, which clears or overrides each
     * picture's listener.
     */
    public void setItemClickListener(View.OnClickListener l1,
                                     View.OnClickListener l2,
                                     View.OnClickListener l3,
                                     View.OnClickListener l4)
    {
        pic1.setOnClickListener(l1);
        pic2.setOnClickListener(l2);
        pic3.setOnClickListener(l3);
        pic4.setOnClickListener(l4);
    }
}
