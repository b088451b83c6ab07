/*
 * Declares the model side of the challenge home screen: fetching the home lists and the carousel
 * image, turning them into one row list for the adapter, switching that list between tabs, and
 * deleting a challenge on the server and in the rows. Network methods return the request they
 * start and report through the passed listener or callback.
 */
package com.dralatro.module.challenge;

import android.content.Context;

import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.listener.HttpListener;
import com.dralatro.module.dynamic.recommend.ModelLoop;
import com.dralatro.net.HttpCallBack;

import java.util.List;

public interface IModelClgHome {
  /** 获取挑战主页内容 */
  public NewRequest<BeanClgHome> netGetClgHome(Context context, HttpListener listener);

  /** 获取轮播图 */
  public NewRequest<ModelLoop> netGetClgHomePic(Context context, HttpListener listener);

  /** 转化通用数据 */
  public boolean translateDatas(boolean clg);

  /** 转化挑战主页数据 */
  public boolean translateDatas(List<BeanClgHomeDatas> alreadyList, List<BeanClgHomeDatas> receivedList, List<BeanClgHomeDatas> sentList);

  /** 获取页面数据 */
  public List<DataAdapter> getDatas();

  /** 获取轮播图URL */
  public String getHomePic();

  /** 清空数据集合 */
  public void clearClgDatas();

  /** 网络请求删除挑战 */
  public NewRequest<String> deleteClg(Context context, int clgId, int type, HttpCallBack<String> callback);

  /** 删除数据 */
  public void deletClgItem(int item);
}
