/*
 * Adds an ad banner to subclass screens. setupAds must run first: it binds the views, hides the
 * banner and builds an AdCache with this activity's handler and tag, then refreshes it. showAds
 * rebuilds the flipper with one image and one dot per loaded bitmap. It then posts the rotation
 * and resize runnables on the shared handler.
 */
package com.cymetor.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.cymetor.R;
import com.cymetor.notice.AdCache;

import java.util.ArrayList;
import java.util.List;

public class AdsActivity extends BaseActivity {

	protected final void setupAds() {
		defaultImage = findViewById(R.id.iv_ads_default);
		adsView = findViewById(R.id.adsView);
		// Layouts without both views skip setup, which leaves adLoader null; reloadAds therefore
		// needs a layout that has both.
		if (defaultImage == null || adsView == null)
			return;
		adsView.setVisibility(View.GONE);

		flipper = (ViewFlipper) findViewById(R.id.vffree);
		dotContainer = (LinearLayout) findViewById(R.id.dotView);

		adLoader = new AdCache(this, handler, tag);
		adLoader.refresh();
	}

	protected final void reloadAds() {
		adLoader.refresh();
	}

	/** 当前显示图片在 flipper 中的索引位置 */
	int index = 0;
	/** 日志标签 */
	private String tag = getClass().getSimpleName();
	View adsView;
	AdCache adLoader;
	ImageView[] adImages;
	ImageView[] dotImages;
	View defaultImage;
	LinearLayout dotContainer;

	/** 控制广告显示 */
	ViewFlipper flipper;

	/** 广告点击处理事件 */
	View.OnClickListener adClickListener = new AdClickListener(this);

	/** 控制广告轮播 */
	Runnable flipRunnable = new FlipRunnable(this);

	Handler handler = new AdsHandler(this);

	/** 显示已加载的广告图片，并在多于一张时开始轮播 */
	static void showAds(AdsActivity activity) {
		List<Bitmap> bitmaps = new ArrayList<>();
		for (int i = 0; i < activity.adLoader.getAdCount(); i++) {
			Bitmap bitmap = activity.adLoader.getBitmapAt(i);
			if (bitmap != null) {
				bitmaps.add(bitmap);
			}
		}
		// With no usable bitmap, the default image and any earlier views stay as they were.
		if (bitmaps.size() != 0) {
			activity.defaultImage.setVisibility(View.GONE);
			activity.adsView.setVisibility(View.VISIBLE);
			activity.flipper.removeAllViews();
			activity.dotContainer.removeAllViews();
			// Clearing old views and pending flips first lets repeated calls run without stacking
			// images or running two rotations.
			activity.handler.removeCallbacks(activity.flipRunnable);
			activity.adImages = new ImageView[bitmaps.size()];
			activity.dotImages = new ImageView[bitmaps.size()];
			// 图片高宽比的最大值
			float maxRatio = 0.0F;
			for (int i = 0; i < activity.adImages.length; i++) {
				Bitmap bitmap = bitmaps.get(i);
				activity.adImages[i] = new ImageView(activity);
				activity.adImages[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				activity.adImages[i].setImageBitmap(bitmap);
				activity.adImages[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The tag is the position among non-null bitmaps, not the loader index; with three
				// ads and the second null, image 1 shows loader ad 2.
				activity.adImages[i].setTag(Integer.valueOf(i));
				activity.flipper.addView(activity.adImages[i]);
				activity.adImages[i].setOnClickListener(activity.adClickListener);
				activity.dotImages[i] = new ImageView(activity);
				activity.dotImages[i].setImageResource(R.drawable.index_select);
				activity.dotImages[i].setPadding(5, 5, 5, 5);
				activity.dotContainer.addView(activity.dotImages[i]);
				float width = bitmap.getWidth();
				// Keeps the tallest height-to-width ratio; 600x200 gives 0.333 and 400x200 gives
				// 0.5, so 0.5 goes to the resize.
				maxRatio = Math.max(maxRatio, bitmap.getHeight() / width);
			}
			activity.dotImages[0].setEnabled(false);
			activity.findViewById(R.id.adsView).setVisibility(View.VISIBLE);
			// With one image the dots are hidden and no rotation is posted, but the resize below
			// still runs.
			if (bitmaps.size() <= 1) {
				for (int i = 0; i < activity.dotImages.length; i++) {
					activity.dotImages[i].setVisibility(View.GONE);
				}
			} else {
				activity.handler.postDelayed(activity.flipRunnable, 100L);
			}
			activity.handler.postDelayed(new ResizeViewRunnable(activity, maxRatio), 100L);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the flip runnable is removed here; a pending resize runnable is left queued.
		handler.removeCallbacks(flipRunnable);
	}
}
