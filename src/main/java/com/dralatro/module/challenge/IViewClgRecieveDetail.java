/*
 * Declares the view contract for a received challenge's detail screen: listener setup, progress,
 * showing a loaded detail with its id, refreshing, a dialog for handling the match, expanding the
 * bottom buttons, calling, and sending a chat message.
 */
package com.dralatro.module.challenge;

import android.view.View;
import android.widget.CompoundButton;

import com.dralatro.listener.OnDialogListener;

public interface IViewClgRecieveDetail {
  /** 监听 */
  public void setListener(View.OnClickListener click, CompoundButton.OnCheckedChangeListener change);

  /** 进度条 */
  public void showProgress(boolean isShow);

  /** 展示数据 */
  public void showDatas(BeanClgDetail data, int id);

  /** 刷新数据 */
  public void RefreshDatas();

  /** 创建处理比赛 Dialog */
  public void creatDialogDealMatch(boolean isFriendly, OnDialogListener listener);

  /** 展开底层按钮 */
  public void checkExpand(boolean isExpand);

  /** 电话请求 */
  public void call();

  /** 发出聊天 */
  public void sendMsg(int clgId, String team);

}
