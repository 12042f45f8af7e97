/*
 * Listener with one empty hook for mall list results.
 */
package com.ixrozo.extralib.api;

import com.ixrozo.extralib.net.BaseListener;

import java.util.List;

/**
 * 商城相关监听器，处理商城相关回调
 */
public class ShopListener extends BaseListener {

  public void onMallLoaded(boolean isNew, List mallList) {
  }
}
