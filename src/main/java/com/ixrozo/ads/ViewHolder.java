/*
 * Caches the child views of one list row so AdsAdapter can rebind a recycled row without looking
 * the views up again.
 */
package com.ixrozo.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	/**
	 * appName
	 */
	public TextView nameTV;
	/**
	 * appDec
	 */
	public TextView desTV;

	/**
	 * award
	 */
	public TextView awardTV;
	
	/**
	 * appIcon
	 */
	public ImageView imageIcon;

	/**
	 * appSize
	 */
	public TextView sizeTV;

	/**
	 * Tagged with the row's AppData on each bind.
	 */
	public TextView stateTV;

	/**
	 * Tagged with the row's app id on each bind.
	 */
	public View item;
}
