package com.ixrozo.extralib.net;

/**
 * 网络请求生命周期监听器：请求开始、结束和出错时回调，子类覆盖 onRequestStart/onRequestEnd/onRequestError
 */
public class BaseListener {

  public void onStart() {
    onRequestStart();
  }

  public void onFinish() {
    onRequestEnd();
  }

  public void onError(String message) {
    onRequestError(message);
  }

  public void onRequestStart() {
  }

  public void onRequestEnd() {
  }

  public void onRequestError(String message) {
  }

  /**
   * ApiCallback never calls this hook; it calls only onStart, onError and onFinish.
   */
  public void onLoadFailed() {
  }
}
