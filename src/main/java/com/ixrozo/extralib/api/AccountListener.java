/*
 * Listener whose account success hooks are empty, so subclasses override only the ones they need.
 */
package com.ixrozo.extralib.api;

import com.ixrozo.extralib.net.BaseListener;

/**
 * 账号管理监听器，处理账号管理相关回调
 */
public class AccountListener extends BaseListener {

  public void onBindSuccess() {
  }

  public void onCheckSecureCodeSuccess() {
  }

  public void onChangePhoneSuccess() {
  }

  public void onBindNewPhoneSuccess() {
  }
}
