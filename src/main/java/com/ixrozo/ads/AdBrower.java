/*
 * Shows a scrollable list of apps from AdManager, using a layout chosen by AdManager.mBrand.
 * onCreate wires the views, registers the broadcast receiver and then asks AdManager to query the
 * list. The receiver loads the result into adsList, which AdsAdapter reads directly for row count
 * and row data. A result code, together with whether adsList is null, decides whether the retry
 * panel, the no-app image or the list is shown. A dismissible hint bar remembers its dismissal as
 * a day string in SharedPreferences. Each row's state button is routed through clickListener,
 * which acts on the row's AppData.
 */
package com.ixrozo.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists the apps from AdManager, refreshes the list and the retry/empty views whenever the
 * "com.ixrozo.adsdk.update.applist" broadcast arrives, and opens AdDetailActivity for a tapped row.
 */
public class AdBrower extends Activity implements AdapterView.OnItemClickListener {

	RelativeLayout hintBar;
	TextView hintText;
	private ImageView hintCloseButton;
	ImageView noAppImage;
	private LinearLayout contactLayout;
	ListView listView;
	/**
	 * Reads adsList, options, imageLoader and clickListener from this activity, so those must
	 * exist before the list is laid out.
	 */
	AdsAdapter myAdapter;
	/**
	 * Shared with AdsAdapter. While it is null the adapter reports zero rows.
	 */
	List<AppData> adsList;
	View progressView;
	/**
	 * Process-wide loader singleton; AdsAdapter calls it with this activity's options to load row
	 * icons.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions // imageLoader configuration
			options;
	/**
	 * Registered in onCreate and unregistered in onDestroy; it updates views that onCreate has
	 * already looked up.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Calling equals on the literal makes a null action simply fail the test.
			if ("com.ixrozo.adsdk.update.applist".equals(intent.getAction())) {
				progressView.setVisibility(View.GONE);
				// The list is replaced only when the boolean extra "flesh" is true; otherwise the
				// old list stays and the rows are just redrawn with fresh state text.
				if (intent.getBooleanExtra("flesh", false))
					adsList = AdManager.getInstance().getAppList();
				myAdapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				// A missing or empty stored title falls back to the string resource.
				String hint = sharedPreferences.getString("ADBROWER_TITLE", "");
				if ("".equals(hint))
					hintText.setText(R.string.tishi_ad);
				else
					hintText.setText(hint);
				// A missing "code" extra is treated as 404. Outcomes: code 500 with a null list
				// shows the retry panel; code 0 with a list hides both the retry panel and the
				// no-app image; code 0 with a null list shows the no-app image; a non-zero code
				// with a list changes none of these three views.
				int code = intent.getIntExtra("code", 404);
				if (code != 0 && adsList == null) {
					// INVISIBLE rather than GONE, so the list keeps its space while the retry
					// panel shows.
					listView.setVisibility(View.INVISIBLE);
					showRetry(code);
					noAppImage.setVisibility(View.GONE);
				} else if (code == 0 && adsList != null) {
					noAppImage.setVisibility(View.GONE);
					findViewById(R.id.llyt_retry).setVisibility(View.GONE);
				} else if (code == 0 && adsList == null) {
					noAppImage.setVisibility(View.VISIBLE);
					findViewById(R.id.llyt_retry).setVisibility(View.GONE);
				}

			}
		}
	};
	/**
	 * Chosen in onCreate from AdManager.mBrand before setContentView; each chosen layout must
	 * contain every view id looked up below.
	 */
	private int layoutId;

	/**
	 * Shows the retry panel with the code placed in its message, e.g. code 503 yields a text
	 * containing "(503)". The retry button hides the panel and queries again, and the new result
	 * comes back through the receiver.
	 */
	final void showRetry(int code) {
		findViewById(R.id.llyt_retry).setVisibility(View.VISIBLE);
		String tip = String.format("服务器繁忙(%d),", code);
		TextView textView = (TextView) findViewById(R.id.tv_retry);
		textView.setText(tip);
		// Setting the listener again replaces the earlier one, so repeated calls do not stack
		// handlers.
		findViewById(R.id.bt_retry).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						findViewById(R.id.llyt_retry).setVisibility(View.GONE);
						AdManager.getInstance().queryAppList();
					}
				});
	}

	/**
	 * Opened in onCreate before the receiver is registered, because the receiver reads the title
	 * from it.
	 */
	SharedPreferences sharedPreferences;
	private boolean hintClosedToday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The launcher icon stands in while an icon loads, when its URI is empty and when loading
		// fails. Bitmaps are cached in memory and the view is cleared before each load.
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()) // displayer 用来展示图片
				.build(); // 创建配置好的 options 对象

		if ("THF".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_adslist_taophone;
		} else if ("BoBo".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_adslist_bobo;
		} else if ("HT".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_adslist_huatong;
		} else if ("JSQ".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_adslist_jsq;
		} else if ("MoL".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_adslist_mcall;
		} else if ("CSQ".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_adslist_csq;
		} else if ("TSQ".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_adslist_tsq;
		} else if ("DL".equals(AdManager.mBrand)) {
			layoutId = R.layout.activity_adslist;
		}
		this.setContentView(layoutId);
		progressView = findViewById(R.id.progressBar1);
		listView = (ListView) findViewById(R.id.lv_ads);
		listView.setOnItemClickListener(this);

		hintText = (TextView) findViewById(R.id.tv_tishi_ad);
		hintCloseButton = (ImageView) findViewById(R.id.iv_del_ad);
		hintBar = (RelativeLayout) findViewById(R.id.rlyt_tishi_ad);
		sharedPreferences = getSharedPreferences(
				"com.ixrozo.AdBrower",
			    Context.MODE_PRIVATE);
		String lastday = sharedPreferences.getString("DATE_TODAY", "");
		// The comparison is done on a formatted day string, so a stored value from any earlier day
		// no longer matches and the bar shows again.
		final String today = (new SimpleDateFormat("yyyy_MM_dd"))
				.format(new Date());
		// the hint bar is hidden for the rest of the day once dismissed
		hintClosedToday = today.equals(lastday);
		if (hintClosedToday)
			hintBar.setVisibility(View.GONE);
		else
			hintBar.setVisibility(View.VISIBLE);
		hintCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hintBar.setVisibility(View.GONE);
				// Stores today's string, which makes later onCreate calls on the same day hide the
				// bar; commit writes synchronously.
				sharedPreferences.edit().putString("DATE_TODAY", today).commit();

			}
		});
		noAppImage = (ImageView) findViewById(R.id.iv_noapp_ad);

		contactLayout = (LinearLayout) findViewById(R.id.llyt_lianxi_ad);
		myAdapter = new AdsAdapter(this);
		listView.setAdapter(myAdapter);
		// The receiver is registered before queryAppList so that a quick reply is not missed.
		IntentFilter filter = new IntentFilter();

		filter.addAction("com.ixrozo.adsdk.update.applist");
		registerReceiver(receiver, filter);
		AdManager.getInstance().queryAppList();

		// The back view in the title bar only finishes this activity.
		findViewById(R.id.v_title_back)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});

	}

	/**
	 * Static, so one instance serves every AdBrower and AdsAdapter row. It records each URI once
	 * shown, so only the first successful display of an icon fades in over 500 ms; recycled rows
	 * that show the same icon appear without animation.
	 */
	static SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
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

	/**
	 * Unregisters the receiver that onCreate registered, so it cannot touch views after
	 * destruction.
	 */
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(AdBrower.this, AdDetailActivity.class);
		// The position indexes adsList directly, the same list AdsAdapter draws from. The AppData
		// is passed as a serializable extra that AdDetailActivity reads under the same key.
		intent.putExtra("AppData", adsList.get(position));

		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows so their state text reflects anything that changed while this screen
		// was in the background.
		myAdapter.notifyDataSetChanged();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// AdsAdapter tags each state button with its row's AppData.
			AppData tag = (AppData) view.getTag();

			// State 0 downloads, 2 installs, 3 opens the app and 4 shows the download list; any
			// other state, such as 1, does nothing.
			switch (tag.getState(AdBrower.this)) {
			case 0:
				tag.download(AdBrower.this);
				break;
			case 2:
				tag.install(AdBrower.this);
				break;
			case 3:
				tag.openApp(AdBrower.this);
				break;
			case 4:
				tag.openDownloadList(AdBrower.this);
				break;
			default:
				break;

			}
		}
	};

}
