/*
 * Arranges images in a grid of square cells and opens a photo dialog when one is tapped.
 * setImagesData chooses rows and columns from the image count, adds one CustomImageView per URL,
 * and then places them by hand in layoutChildrenViews, which also sets this view's height.
 * onLayout is empty, so cell placement comes only from that call. Each cell stores its index as a
 * tag, which the click handler passes to DialogPhotoDisplayer together with the full URL list.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.code.space.ss.dralatro.R;
import com.dralatro.dialog.DialogPhotoDisplayer;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.L;

import java.util.Arrays;
import java.util.List;

public class NineGridlayout extends ViewGroup {
	private String[] listData;
    private int rows,columns;
    private int totalWidth;
    /**
     * Spacing in pixels between cells, used in both the cell size and the total height.
     */
    private int gap = 5;
    public NineGridlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Width available to the grid: the screen width less 30dp.
		this.totalWidth = (int)(DensityUtil.DIM_SCREEN_WIDTH - DensityUtil.dip2px(30));
	}

	public NineGridlayout(Context context) {
		this(context, null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}	

    /**
     * A single image gets a fixed 220dp square; otherwise the width fits three cells and two gaps
     * even when fewer columns are used. Example: totalWidth 1000 and gap 5 give (1000 - 10) / 3 =
     * 330.
     */
    private void layoutChildrenViews() {
        int childCount = listData.length;
        int singleWidth = 0;
        if(childCount == 1) {
            singleWidth = DensityUtil.dip2px(220);
        }else {
            singleWidth = (totalWidth - 2 * gap) / 3;
        }

        //设置自己的高度
        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) getLayoutParams();
        // Height is the cell rows plus the gaps between them, for example 2 × 330 + 5 = 665.
        // getLayoutParams must not be null here, so the view needs its layout params before images
        // are set.
        layoutParams.height = singleWidth * rows + gap * (rows - 1);
        setLayoutParams(layoutParams);
        for (int i = 0;i < childCount;i ++) {
            CustomImageView iv = (CustomImageView) getChildAt(i);
			L.i("NineGridView", "url :"+listData[i]);
            if (iv != null && listData != null) {
                iv.setTag(R.id.tag_cur_position,i);
                // The first image loads its URL as given, and every later one gets "_200"
                // appended.
                if(i == 0){
                    iv.setImageUrl(listData[i]);
                }else{
                    iv.setImageUrl(listData[i]+"_200");
                }

                // With 3 columns, i = 4 lands at row 1, column 1, so left = top = singleWidth +
                // gap.
                int[] postion = findPosition(i);
                int left,top,right,bottom;
                left = (singleWidth + gap) * postion[1];
                top = (singleWidth + gap) * postion[0];
                right = left + singleWidth;
                bottom = top + singleWidth;
                iv.layout(left,top,right,bottom);
            }
        }
    }

    /**
     * 根据子元素的序号计算其所在的行和列
     */
    private int[] findPosition(int childPosition){
        // Scans the rows × columns grid for the index; an index outside it leaves [0, 0].
        int[] position = new int[2];
        for(int i = 0;i < rows;i++){
            for(int j = 0;j < columns;j++){
                if((i * columns + j) == childPosition){
                    position[0] = i;//行
                    position[1] = j;//列
                    break;
                }
            }
        }
        return position;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * Null or empty input leaves the grid unchanged. New views are added after any existing
     * children, and listData is set before layout because layoutChildrenViews reads it.
     */
    public void setImagesData(String[] listData){
		if(listData == null || listData.length <= 0){
			return;
		}
		generateChildrenLayout(listData.length);
		//初始化 imageviews
		for(int i = 0;i < listData.length;i ++){
			addView(generateImageView(),generateDefaultLayoutParams());
		}
		this.listData = listData;
		layoutChildrenViews();
	}

	/**
	 * 计算有多少行，多少列
	 */
	private void generateChildrenLayout(int length){
		// 1 to 3 images form one row; 4 form 2 × 2; 5 or 6 form 2 × 3; 7 or more form 3 × 3.
		if(length <=3){
			rows = 1;
			columns = length;
		}else if(length <=6){
			rows = 2;
			columns = 3;
			if(length == 4){
				columns = 2;
			}
		}else{
			rows = 3;
			columns = 3;
		}
	}

	// 添加点击查看大图事件
	private CustomImageView generateImageView(){
		// The click handler reads listData when the tap happens, so it sees the most recently set
		// array.
		final CustomImageView im = new CustomImageView(getContext());
		im.setScaleType(ImageView.ScaleType.CENTER_CROP);
		im.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listData.length <= 0){
					Toast.makeText(getContext(),"数据加载失败...",Toast.LENGTH_SHORT).show();
					return ;
				}

				//缩略图
				List<String> thumbViewImageUrls = Arrays.asList(listData);
				//当前点击的位置
				int position = (int) v.getTag(R.id.tag_cur_position);
				createDialogDsplay(thumbViewImageUrls,position);
			}
		});
		im.setBackgroundColor(Color.parseColor("#f5f5f5"));
		return im;
	}

	/**
	 * 生成展示图片的对话框
	 */
	private void createDialogDsplay(List<String> urls,int selectPosition){
		// The dialog gets every URL, and the tapped index is set as its selected position before
		// it is shown.
		DialogPhotoDisplayer displayer = new DialogPhotoDisplayer.PhotoDisplayerbuilder(getContext()).createByDatas(urls,null);
		displayer.setSelectPosition(selectPosition);
		displayer.show();
	}

}
