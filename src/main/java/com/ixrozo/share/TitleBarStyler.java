/*
 * A fluent helper that restyles a ShareSDK TitleLayout. Each setter changes one thing: the red
 * background, white title text, the qzone title string, or the height taken from title_height.
 * Each returns this, so the calls can be chained.
 */
package com.ixrozo.share;

import android.widget.LinearLayout;

import cn.sharesdk.framework.TitleLayout;

import com.cymetor.R;

public final class TitleBarStyler {

	private TitleLayout titleLayout;
	
	public TitleBarStyler(TitleLayout titleLayout) {
		this.titleLayout = titleLayout;
	}
	
	public final TitleBarStyler setRedBackground() {
		titleLayout.setBackgroundResource(R.color.app_main_red);
		return this;
	}
	
	public final TitleBarStyler setWhiteTitleColor() {
		titleLayout.getTvTitle().setTextColor(titleLayout.getResources().getColor(R.color.white));
		return this;
	}
	
	public final TitleBarStyler setQzoneTitle() {
		titleLayout.getTvTitle().setText(R.string.qzone);
		return this;
	}
	
	public final TitleBarStyler setTitleHeight() {
		// Replaces any earlier layout params with match_parent width and the title_height
		// dimension converted to pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleLayout.getResources().getDimensionPixelSize(R.dimen.title_height));
		titleLayout.setLayoutParams(params);
		return this;
	}
}
