/*
 * Declares the account state a helper keeps for the current user and team, including ids, an
 * access token, info objects and a balance. The info getters take a Class so implementations can
 * return stored data as the caller's type. The clear methods reset team or user state separately.
 */
package com.code.space.lib.framework.api.account;

import com.code.space.lib.framework.api.base.GenericHelper;

/**
 * 账号信息接口
 */
public interface AccountHelper extends GenericHelper {


  /**
   * 设置这次数据改变影响的子账户ID
   */
  public String setUserId(int userId);

  /**
   * 获取用户ID
   */
  public String getUserId();

  /**
   * 获得用户访问Token
   */
  public String getUserAccessToken();

  /**
   * 设置用户访问Token
   */
  public String setUserAccessToken(String userAccessToken);

  /**
   * 为default为空的team创建单例
   */
  public <T> T getMainTeamInfo(Class<T> clZ);

  /**
   * 更新单用户数据
   */
  public boolean updateMainTeam(Object object);

  /**
   * 获得子用户信息
   */
  public <T> T getUserInfo(Class<T> clZ);

  /**
   * 更新用户信息
   */
  public boolean updateUserInfo(Object obj);

  <T> void setTeamMember(Class<T> clZ);
  
  /**
   * 清空当前team
   */
  void clearTeam();

  /**
   * 清空当前user
   */
  void clearUser();

  
  void setBalance(float balance);
  
  float getBalance();
}
