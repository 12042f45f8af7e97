/*
 * Builds a wrap-content popup from pop_choose_type and gives all four option views one shared
 * click listener, which tells them apart by view id. The window is also stored in a static field,
 * so each call replaces the previous reference.
 */
package com.cymetor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cymetor.R;

/**
 * 类型选择弹出框
 */
public final class ChooseTypePopup {
  static PopupWindow popupWindow;

  public static PopupWindow createTypePopup(Context context, View.OnClickListener clickListener) {
    View popView = LayoutInflater.from(context)
            .inflate(R.layout.pop_choose_type, null);
    // The popup is created without a background or focus settings; callers show and dismiss the
    // returned window.
    popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    popView.findViewById(R.id.tvAll).setOnClickListener(clickListener);
    popView.findViewById(R.id.tvOut).setOnClickListener(clickListener);
    popView.findViewById(R.id.tvIn).setOnClickListener(clickListener);
    popView.findViewById(R.id.tvMis).setOnClickListener(clickListener);
    return popupWindow;
  }
}
