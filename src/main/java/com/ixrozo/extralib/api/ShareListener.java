/*
 * Listener with empty hooks for loaded share content and a recorded share result.
 */
package com.ixrozo.extralib.api;

import com.ixrozo.extralib.b.PrizeResult;
import com.ixrozo.extralib.b.ShareContent;
import com.ixrozo.extralib.net.BaseListener;

/**
 * 分享相关监听器，处理分享相关回调
 */
public class ShareListener extends BaseListener {

  public void onShareContentLoaded(ShareContent share) {
  }

  public void onShareRecorded(PrizeResult result) {
  }
}
