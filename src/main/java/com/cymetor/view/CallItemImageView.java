/*
 * Dial-button image whose isClickable override always answers false, whatever clickable flag the
 * view holds. The superclass value is fetched and then discarded.
 */
package com.cymetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 拨号按钮的图片组件
 */
public class CallItemImageView extends ImageView {

	public CallItemImageView(Context context) {
		super(context);
	}

	public CallItemImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CallItemImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isClickable() {
		super.isClickable();
		return false;
	}
}
