package com.cymetor.view;

/**
 * 信息弹出窗口点击回调
 */
public interface OnDialogButtonListener {

    /**
     * 信息弹出窗口点击回调
     */
    void onButtonClick(int buttonIndex);
}
