/*
 * Shows one AppData, received as the "AppData" intent extra, in a layout chosen by
 * AdManager.mBrand. onCreate fills in the text fields, the icon and a horizontal strip of
 * description images built by ImageAdapter. updateUI derives the state button and award label from
 * the AppData and runs again on every app-list broadcast. One click listener serves both the back
 * view (matched by id) and the state button.
 */
package com.ixrozo.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AdDetailActivity extends Activity {

	private int layoutId;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Unlike the list screen, no displayer is set, so the library's default displayer applies.
	 * ImageAdapter reuses these options for the description images.
	 */
	DisplayImageOptions // imageLoader configuration
			options;
	/**
	 * Static and separate from AdBrower's listener, so an icon fades in only on its first display
	 * within this screen type.
	 */
	private static SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
		final List displayedImages = Collections
				.synchronizedList(new LinkedList());

		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.considerExifParams(true)
				.build(); // 创建配置好的 options 对象

		if ("THF".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_ad_detail_taophone;
		} else if ("BoBo".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_ad_detail_bobo;
		} else if ("HT".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_ad_detail_huatong;
		} else if ("JSQ".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_ad_detail_jsq;
		} else if ("MoL".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_ad_detail_mcall;
		} else if ("CSQ".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_ad_detail_csq;
		} else if ("TSQ".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_ad_detail_tsq;
		} else if ("DL".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_ad_detail;
		}
		this.setContentView(layoutId);

		// Required extra; every later step dereferences ad, so a missing extra stops onCreate.
		ad = (AppData) getIntent().getSerializableExtra("AppData");

		ImageView iconIV = (ImageView) findViewById(R.id.iv_appicon);
		TextView nameTV = (TextView) findViewById(R.id.tv_appname);
		TextView sizeTV = (TextView) findViewById(R.id.tv_appsize);
		TextView versionTV = (TextView) findViewById(R.id.tv_appversion);
		TextView desTV = (TextView) findViewById(R.id.tv_description);

		nameTV.setText(ad.getName());
		sizeTV.setText("大小:" + ad.getSize());
		versionTV.setText("版本:" + ad.getVersion());
		desTV.setText(ad.getDetail());

		HorizontalListView horizontalListView = (HorizontalListView) findViewById(R.id.listview);
		// Each URL from getDesImagesUrl becomes one item in the strip. ImageAdapter reads
		// imageLoader and options from this activity, which are set above.
		horizontalListView.setAdapter(new ImageAdapter(this, ad
				.getDesImagesUrl()));

		findViewById(R.id.v_title_back)
				.setOnClickListener(clickListener);

		this.imageLoader.displayImage(ad.getIconUrl(),
				iconIV, options, loadingListener);

		// Runs once before the receiver is registered, so the state is shown even if no broadcast
		// arrives.
		updateUI();
		
		IntentFilter filter = new IntentFilter();

		filter.addAction("com.ixrozo.adsdk.update.applist");
		registerReceiver(receiver, filter);

	}

	/**
	 * hasDone switches between two styles: blue with the state text, or green with an award label
	 * of "+" plus the award in red, e.g. award "50" shows "+50". The state text comes from AppData
	 * for the current context.
	 */
	final void updateUI() {
		boolean hasDone = ad.hasDone();
		TextView stateTV = (TextView) findViewById(R.id.tv_state);
		stateTV.setBackgroundResource(hasDone ? R.drawable.sl_bt_color_blue
				: R.drawable.sl_bt_color_green);
		stateTV.setTextColor(hasDone ? Color.parseColor("#007aff") : Color
				.parseColor("#11d31d"));
		stateTV.setText(ad.getStateString(this));
		stateTV.setOnClickListener(clickListener);
		TextView awardTV = (TextView) findViewById(R.id.tv_award);
		awardTV.setText(hasDone ? "已领取" : "+" + ad.getAward());

		awardTV.setTextColor(hasDone ? Color.parseColor("#007aff") : Color
				.parseColor("#FF0000"));
		// The award is hidden when the app is not done, is not valid and has no download id (-1),
		// and shown again when that changes.
		awardTV.setVisibility(!ad.hasDone() && !ad.isValid(this)
				&& ad.getDownloadId(this) == -1 ? View.INVISIBLE : View.VISIBLE);
	}

	AppData ad;
	/**
	 * Used both by the back view and by the state button, so the id check must come before the
	 * state switch.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.v_title_back) {
				finish();
				return;
			}
			// Same state mapping as the list screen: 0 downloads, 2 installs, 3 opens and 4 shows
			// the download list; other states do nothing.
			switch (ad.getState(AdDetailActivity.this)) {
			case 0:
				ad.download(AdDetailActivity.this);
				break;
			case 2:
				ad.install(AdDetailActivity.this);
				break;
			case 3:
				ad.openApp(AdDetailActivity.this);
				break;
			case 4:
				ad.openDownloadList(AdDetailActivity.this);
				break;
			default:
				break;

			}
		}
	};
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Re-derives the button and award from the same AppData object on each app-list
			// update.
			if (intent.getAction().equals("com.ixrozo.adsdk.update.applist")) {
				updateUI();
			} else if ("ads.action.installed".equals(intent.getAction())) {
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration done at the end of onCreate.
		unregisterReceiver(receiver);
	}
}
