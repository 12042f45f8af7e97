/*
 * Earn-credit screen with four menu entries and a list of message groups. refreshNews asks
 * MessageHelper for the current account's groups and inflates one row per group. Each row is
 * tagged with its list index so onClick can find the group, and each icon is tagged with its
 * category so applyIconStates can fetch a bitmap from the AdCache. The constructor builds the
 * handler and receiver, which point back at this activity. The receiver is registered for
 * "cn.tallk.notice.center" in onCreate and unregistered in onDestroy. Back has to be pressed twice
 * to leave.
 */
package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetor.R;
import com.ixrozo.extralib.support.AppState;

import java.util.List;

public class EarnActivity extends AdsActivity implements View.OnClickListener {

	private LinearLayout newsContainer;
	/**
	 * Holds Message2 items and is replaced on each refreshNews. Row tags index into it, so it must
	 * match the rows currently shown.
	 */
	private List newsList;
	/**
	 * Parallel to newsList: entry i is the icon of row i.
	 */
	private ImageView newsIcons[];
	private Handler imageHandler;
	private com.cymetor.notice.AdCache imageLoader;
	/**
	 * Event time of the last back press that showed the toast. It starts at 0.
	 */
	private long lastBackTime;
	private View emptyView;
	BroadcastReceiver noticeReceiver;

	public EarnActivity() {
		lastBackTime = 0L;
		// Both objects are created here, so the handler already exists when onCreate passes it to
		// the AdCache.
		noticeReceiver = new NewsNoticeReceiver(this);
		imageHandler = new NewsHandler(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_vip:
			startActivityOfClass(DisplayActivity.class);
			break;

		case R.id.item_singin:
			startActivityOfClass(SigninActivity.class);
			break;

		case R.id.item_invite:
			startActivityOfClass(RecommendActivity.class);
			break;

		case R.id.item_lottery:
			startActivityOfClass(LotteryActivity.class);
			break;

		case R.id.llyt_news:
			// The tag is the Integer row index set in refreshNews.
			int id = ((Integer) v.getTag()).intValue();
			com.cymetor.model.Message2 group = (com.cymetor.model.Message2) newsList
					.get(id);
			Intent intent = new Intent(this, MessageActivity.class);
			intent.putExtra("category", group.getCategory());
			startActivityWithAnim(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_earn);
		setTitleText("赚话费");
		int menuItems[] = { R.id.item_vip, R.id.item_lottery, R.id.item_invite,
				R.id.item_singin };
		int ids[] = menuItems;
		int count = ids.length;
		for (int index = 0; index < count; index++) {
			int id = ids[index];
			findViewById(id).setOnClickListener(this);
		}

		// The cache is given imageHandler. refresh() starts loading the news images for the "News"
		// set.
		imageLoader = new com.cymetor.notice.AdCache(this,
				"mobile/QueryNewsImg", imageHandler, "News");
		imageLoader.refresh();
		emptyView = findViewById(R.id.none_tips);
		newsContainer = (LinearLayout) findViewById(R.id.ll_news_content);
		// refreshNews uses emptyView, newsContainer and imageLoader, so it must run after all
		// three are assigned.
		refreshNews();
		setupAds();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.tallk.notice.center");
		registerReceiver(noticeReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(noticeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		reloadAds();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A second back press within 2.3 seconds exits
			if (event.getEventTime() - lastBackTime < 2300L) {
				// For example, a press at 10,000 ms stores 10,000. A second press at 12,000 ms is
				// 2,000 ms later, which is under 2,300, so it takes this branch.
				disableSlideAnimation();
			} else {
				showToast("再按一次退出");
				lastBackTime = event.getEventTime();
			}
			// Back is always consumed here and never reaches super.onKeyDown.
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	protected final void onEmptyHook() {

	}

	final void refreshNews() {
		String username = AppState.getInstance().account;
		newsList = com.cymetor.notice.MessageHelper.getInstance().queryGroups(
				username);
		// Old rows are removed first, so repeated refreshes do not stack duplicates.
		newsContainer.removeAllViews();
		newsIcons = new ImageView[newsList.size()];
		for (int i = 0; i < newsList.size(); i++) {
			com.cymetor.model.Message2 group = (com.cymetor.model.Message2) newsList
					.get(i);
			View itemView = LinearLayout.inflate(this,
					R.layout.include_news_item, null);
			ImageView iconImageView = (ImageView) itemView
					.findViewById(R.id.iv_icon);
			TextView categoryTextView = (TextView) itemView
					.findViewById(R.id.tv_type);
			TextView contentTextView = (TextView) itemView
					.findViewById(R.id.tv_content);
			TextView timeTextView = (TextView) itemView
					.findViewById(R.id.tv_time);
			View unreadTextView = itemView
					.findViewById(R.id.tv_message_count);
			int unreadCount = com.cymetor.notice.MessageHelper.getInstance().queryUnreadCountByCategory(
					username, group.getCategory());
			unreadTextView
					.setVisibility(unreadCount != 0 ? View.VISIBLE : View.GONE);
			categoryTextView.setText(group.getCategory());
			contentTextView.setText(group.getContent());
			timeTextView.setText(group.getTime());
			iconImageView.setTag(group.getCategory());
			newsIcons[i] = iconImageView;
			newsContainer.addView(itemView);
			itemView.setTag(Integer.valueOf(i));
			itemView.setOnClickListener(this);
		}

		// The empty-state view is shown only when there are no groups.
		emptyView.setVisibility(newsList.size() != 0 ? View.GONE
				: View.VISIBLE);
		// Icons whose bitmap is already cached get it now. The rest keep the layout's default
		// image.
		applyIconStates();
	}

	final void applyIconStates() {
		// Returns early when there are no rows.
		if (newsIcons == null || newsIcons.length <= 0) {
			return;
		} else {
			ImageView icons[] = newsIcons;
			int count = icons.length;
			for (int index = 0; index < count; index++) {
				ImageView img = icons[index];
				String category = (String) img.getTag();
				// A null bitmap means the category's image is not cached, and that icon is left
				// unchanged.
				Bitmap bitmap = imageLoader.getBitmap(category);
				if (bitmap != null) {
					StateListDrawable states = new StateListDrawable();

					// Recoloured copy of the icon for the pressed, focused and selected states
					Bitmap pressedBitmap = null;
					if(bitmap != null) {
						int h = bitmap.getHeight();

						pressedBitmap = Bitmap.createBitmap (bitmap.getWidth(), h, Bitmap.Config.ARGB_8888);

					      Canvas c = new Canvas(pressedBitmap);
					      Paint paint = new Paint();
					      ColorMatrix cm = new ColorMatrix();
					      cm.setSaturation(0);

					      // Each colour channel becomes green + blue + alpha, and alpha is kept.
					      // An opaque pixel such as (200,10,10,255) gets 10+10+255 for each
					      // channel, clamped to 255, so the pressed icon is a white silhouette
					      // with the original transparency.
					      cm.set(new float[] {
					        0, 1, 1, 1, 0,
					        0, 1, 1, 1, 0,
					        0, 1, 1, 1, 0,
					        0, 0, 0, 1, 0
					      });

					      paint.setColorFilter(new ColorMatrixColorFilter(cm));

					      c.drawBitmap(bitmap, 0, 0, paint);
					}
					if(pressedBitmap != null){
						BitmapDrawable selectedDrawable = new BitmapDrawable(pressedBitmap);
						// The same recoloured drawable is used for the pressed, focused and
						// selected states.
						states.addState(new int[]{ android.R.attr.state_pressed }, selectedDrawable);
						states.addState(new int[]{ android.R.attr.state_focused }, selectedDrawable);
						states.addState(new int[]{ android.R.attr.state_selected }, selectedDrawable);
					}

					// StateListDrawable uses the first state set that matches. This empty set
					// matches everything, so it must be added last as the fallback.
					states.addState(new int[0], new BitmapDrawable(bitmap));
					img.setImageDrawable(states);
				}
			}

			return;
		}
	}

}
