/*
 * Declares what the challenge home view must offer its controller. This covers attaching click,
 * item, scroll and pull-to-refresh listeners, switching between the challenge and interest tabs,
 * and showing progress and the carousel image. It also takes the list adapter and opens the other
 * screens: new challenge, opponent matching, the rules page, challenge detail, type list and habit
 * change. Per-row actions include deleting a challenge, enlarging or toasting an image, and
 * updating the top bar counts.
 */
package com.dralatro.module.challenge;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;

public interface IViewClgHome {
  /** 初始化监听器 */
  public void setListener(View.OnClickListener listener, OnItemClickResponse itemClickResponseListener, RecyclerView.OnScrollListener onScrollListener,
      PullToRefreshListener pullToRefreshListener);

  /** 切换挑战 // 兴趣 tab */
  public void switchTab(boolean clg);

  /** 设置进度条 */
  public void setProgress(boolean isShow);

  /** 活动轮播图 */
  public void refreshDatas(String url);
  
  /** 设置底部按钮 */
  public void setBottomButton(boolean isClg);

  /** 更新通用Adapter数据，RecyclerView对外接口 */
  public void setAdapter(AdapterClgHome adapter);

  /** 发起挑战 */
  public void IwantChallenge();

  /** 匹配对手 */
  public void matchTeams();

  /** 跳转到挑战规则界面，加载HTML */
  public void toClgRulesWeb();

  /** 跳转挑战详情界面 */
  public void toDetail(int clgId, int type);

  /** 跳转到相应的挑战分类 */
  public void toTypeList(int clgType);
  
  /** 修改习惯 */
  public void changeHabit();
  
  /** 关闭打开的 Layout */
  public void closeOpenLayout();

  /** 删除挑战 */
  public void deleteClgItem(int item);

  /** 更新顶部信息 */
  public void notifyTopBar(int clgType, int clgCount, int type);

  /** 查看大图 */
  public void showBigImg(int position);

  /** 打开进度条 Dialog */
  public void showLoading();

  /** Toast 图片链接 */
  public void toastPic(int position);
}
