/*
 * Wraps an inflated player-performance layout. The constructor looks up the child views once, and
 * set and setTitle fill them later. The four counts are shown exactly as passed in. Two progress
 * bars and their captions show one attendance number against two different totals. Title-bar work
 * goes to a ViewItemFlatBarB built around a child view, and getMainViewCache returns a tinted
 * snapshot of the stats area.
 */
package com.dralatro.module.user.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.mvp.view.ViewItemFlatBarB;
import com.dralatro.utils.BitmapUtil;

public class ViewItemPlayerPerformance {

    /**
     * 视图容器
     * */
    View container;
    /**
     * 助攻数目
     * */
    private TextView tvAssestNum;
    /**
     * 进球数目
     * */
    private TextView tvGoalNum;
    /**
     * 黄牌数
     * */
    private TextView tvYellowNum;
    /**
     * 红牌数
     * */
    private TextView tvRedNum;
    /**
     * 最活跃和到场的视图标题信息
     * */
    private TextView tvDynamicCount,tvArrive;
    /**
     * 最活跃的进度
     * */
    private ProgressBar dynamicProgress;
    /**
     *到场率的进度
     * */
    private ProgressBar arriveProgress;
    /**
     * 主视图
     * */
    private View mainView;
    /**
     * 标题栏
     * */
    private ViewItemFlatBarB title;

    /**
     * The passed view must contain every id looked up here, because findViewById returns null for
     * a missing id and a later setter on that field would then throw a NullPointerException.
     */
    public ViewItemPlayerPerformance(View v){
        container=v;
        tvAssestNum=(TextView) v.findViewById(R.id.score_1);
        tvGoalNum=(TextView) v.findViewById(R.id.score_2);
        tvYellowNum=(TextView) v.findViewById(R.id.score_3);
        tvRedNum=(TextView) v.findViewById(R.id.score_4);

        tvDynamicCount=(TextView) v.findViewById(R.id.tv_dynamic_count);
        tvArrive =(TextView) v.findViewById(R.id.tv_arrive_count);

        dynamicProgress=(ProgressBar)v.findViewById(R.id.dynamic_progress);
        arriveProgress=(ProgressBar)v.findViewById(R.id.arrive_progress);
        mainView=v.findViewById(R.id.player_data);

        title=new ViewItemFlatBarB(v.findViewById(R.id.player_info_perfomance_title_bar));
    }

    /**
     * 设置各项球员数据信息
     * */
    public void set(String assist,String goal,String yellow,String red,int attend,int totalNum,int totalArna){
        tvAssestNum.setText(assist);
        tvGoalNum.setText(goal);
        tvYellowNum.setText(yellow);
        tvRedNum.setText(red);

        // Maximums are set before progress because ProgressBar clamps a progress value to its
        // current maximum. In the reverse order, attend could be cut down to an older, smaller
        // max.
        dynamicProgress.setMax(totalNum);
        arriveProgress.setMax(totalArna);

        dynamicProgress.setProgress(attend);
        arriveProgress.setProgress(attend);

        // Example: attend 8, totalNum 10 and totalArna 12 give "8场/10场" on one caption and
        // "8场/12场" on the other, matching the two bars.
        tvDynamicCount.setText(attend+"场/"+totalNum+"场");
        tvArrive.setText(attend+"场/"+totalArna+"场");

    }

    /**
     * 设置标题栏
     * */
    public void setTitle(String mainTitle,String subTitle,int rightButtonStyle,int dynamicCount,int assest,int goal){
        this.title.set(mainTitle,subTitle,dynamicCount,assest,goal);
        title.setRightImg(rightButtonStyle);
    }

    /**
     * 获取主窗口的截图灰色
     * */
    public Bitmap getMainViewCache(Context _context){
        Bitmap ret=null;
        // The snapshot is taken from mainView, not from the outer container, and the result of
        // BitmapUtil.cover with the dark_33 colour is returned unchanged.
        ret= BitmapUtil.cover(_context.getResources().getColor(R.color.dark_33),BitmapUtil.getViewCache(mainView));
        return ret;
    }

    public View getTitleView(){
        return title.getContainer();
    }

    public void setNotice(String notice){
        title.setNotice(notice);
    }

    /**
     * The same listener is attached to the whole container and to the title bar, so the callback
     * has to tell the clicks apart by the view it receives.
     */
    public void setListener(View.OnClickListener listener){
        this.container.setOnClickListener(listener);
        this.title.setListener(listener);
    }
    
    /**
     * Only the outer container's visibility changes; the child views keep their own settings.
     */
    public void setVisibility(int visibility){
    	container.setVisibility(visibility);
    }
}
