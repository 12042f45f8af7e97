/*
 * Runs a nine-cell prize-draw screen. onCreate sizes the wheel area, shows the wheel image cached
 * in the private file "drawing.png" (or a bundled drawable when that file is empty), and, when the
 * network is up, starts an async init task through connectServer. The start button reaches
 * startDraw, which refuses while a draw is running or when no chances are left, and otherwise
 * launches the draw request. The static helpers take the activity as an argument and update its
 * fields and views from callback and runnable objects. The drawing flag blocks navigation and some
 * key handling until stopDrawing clears it.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.cymetor.view.MessageDialog;
import com.cymetor.view.RoundAngleImageView;
import com.ixrozo.lib.AsyncResultTask;
import com.ixrozo.lib.ApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class LotteryActivity extends BaseActivity implements
		View.OnClickListener {
	/*
	 * 抽奖界面
	 */

	private ImageView startButton;
	private Button shareButton;
	Button exchangeButton;

	ImageView wheelImage;
	TextView startTimeText;
	TextView endTimeText;
	
	LinearLayout activityTimeLayout;
	JSONArray prizeArray;
	JSONArray hitArray;
	TextView hitListText;
	TextView noGetMsgText;
	
	/**
	 * Remaining draw chances: startDraw shows the no-chance dialog when this is zero or below, and
	 * onActivityResult overwrites it with the count returned by the exchange screen.
	 */
	int leftCount = 0;
	/**
	 * Starts at -100; startDraw resets it to -1 before each draw, and updateDrawingPosition copies
	 * it into drawingPosition.
	 */
	int selectedIndex = -100;
	/**
	 * volatile makes a write on one thread visible to reads on another without locking.
	 */
	volatile int resultIndex = -1;
	
	Bitmap drawingBitmap = null;
	boolean drawing; // 是否正在转动
	/**
	 * showResultDialog compares this against its initial text: that exact text gets Cancel/Retry
	 * buttons, and any other value gets OK/Share. startDraw sets it to null, and null takes the
	 * OK/Share branch.
	 */
	String dialogMessage = "无效的结果, 是否重试？";
	String shareText = "";
	String noteText = "";
	/**
	 * showPrizeCounts reads indexes 0 to 8, so any array handed to it needs at least nine entries.
	 */
	int[] prizeCounts = null;
	/**
	 * The start button calls startDraw only when this is not 0; the initial -100 allows drawing.
	 */
	int pendingStatus = -100;
	String startTime, endTime;
	TextView leftCountView;
	int drawingPosition = -100;

	String hitText = null;

	boolean visible;

	/**
	 * Compile-time constants, so showResultDialog can use them as switch case labels.
	 */
	private final int typeResult = 0;
	private final int typeNoChance = 1;
	private final int typeBusy = 2;

	/* 随机取一个位置(1-9) */
	static int randomPosition() {
		// Math.random() is in [0, 1), so times 9 gives [0, 9), truncation gives 0 to 8, and adding
		// 1 gives 1 to 9; for example 0.95 becomes 8.55, then 8, then 9.
		return (int) (Math.random() * 9.0) + 1;
	}

	static String formatList(JSONArray array) {
		return toNumberedList(array);
	}

	/* 高亮指定位置的格子, 其余格子清除背景 */
	static void highlightItem(LotteryActivity activity, int position) {
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery1))
				.setBackgroundResource(1 == position ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery2))
				.setBackgroundResource(2 == position ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery3))
				.setBackgroundResource(3 == position ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery4))
				.setBackgroundResource(4 == position ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery5))
				.setBackgroundResource(5 == position ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery6))
				.setBackgroundResource(6 == position ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery7))
				.setBackgroundResource(7 == position ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery8))
				.setBackgroundResource(8 == position ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery9))
				.setBackgroundResource(9 != position ? 0 : R.drawable.bg_xuanzhong);
	}

	/* 版本未变时读取本地缓存的抽奖图片, 否则下载并缓存 */
	static void loadDrawingImage(LotteryActivity activity, String url, String version) throws IOException {
		// Uses the cached file only when the stored version string equals the version passed in;
		// any other stored value triggers a download.
		boolean cached = AppUtils.getDefaultPreferences(activity).getString("drawing", "").equals(version);
		System.out.println("《抽奖主页面》是否有缓存" + cached);
		byte[] buffer;
		if (cached) {
			buffer = activity.readCachedFile("drawing.png");
		} else {
			buffer = ApiClient.fetchBytes(url);
		}
		// A null buffer leaves drawingBitmap unchanged and writes nothing.
		if (buffer != null) {
			activity.drawingBitmap = BitmapFactory.decodeByteArray(buffer, 0,
					buffer.length);
			// The file is written before the version is saved. If the write throws, the
			// IOException skips the preference update, so a later call with the same version still
			// downloads.
			if (!cached) {
				OutputStream os = activity.openFileOutput("drawing.png", MODE_PRIVATE);
				os.write(buffer);
				os.close();
				SharedPreferences.Editor editor = AppUtils.getDefaultPreferences(activity).edit();
				editor.putString("drawing", version);
				editor.commit();
			}
		}
	}

	/* 拼成带序号的列表文本 */
	private static String toNumberedList(JSONArray array) {
		// For ["a","b"] this builds "1.a\n\n2.b", with a blank line between items and none after
		// the last. An empty array gives "". A JSONException returns the text built up to the
		// failing item.
		StringBuffer buffer = new StringBuffer();
		try {
			for (int i = 0; i < array.length(); i++) {
				if (i < array.length() - 1) {
					buffer.append((i + 1) + "." + array.getString(i) + "\n\n");
				} else {
					buffer.append((i + 1) + "." + array.getString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	/* 显示各格子的剩余份数, -1 表示不显示 */
	static void showPrizeCounts(LotteryActivity activity, int[] counts) {
		((TextView) activity.findViewById(R.id.tv_lottery1))
				.setText(-1 == counts[0] ? "" : counts[0] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery2))
				.setText(-1 == counts[1] ? "" : counts[1] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery3))
				.setText(-1 == counts[2] ? "" : counts[2] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery4))
				.setText(-1 == counts[3] ? "" : counts[3] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery5))
				.setText(-1 == counts[4] ? "" : counts[4] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery6))
				.setText(-1 == counts[5] ? "" : counts[5] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery7))
				.setText(-1 == counts[6] ? "" : counts[6] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery8))
				.setText(-1 == counts[7] ? "" : counts[7] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery9))
				.setText(-1 == counts[8] ? "" : counts[8] + "份");
	}

	/* 转盘停下的位置: 本次抽奖结果 */
	final void updateDrawingPosition() {
		drawingPosition = selectedIndex;
	}

	static void stopDrawing(LotteryActivity activity) {
		activity.drawing = false;
	}

	static void openResultDialog(LotteryActivity activity, int type) {
		// Static bridge that lets code outside the class reach the private showResultDialog.
		activity.showResultDialog(type);
	}
	
	/* 显示结果 */
	private void showResultDialog(int type) {
		MessageDialog dialog;

		switch (type) {
		case typeResult: {
			String cancelText;
			String confirmText;

			if ("无效的结果, 是否重试？".equals(dialogMessage)) {
				cancelText = "取消";
				confirmText = "重试";
			} else {
				cancelText = getStringRes(R.string.comm_ok);
				confirmText = "分享";
			}

			// The listener is attached only when showConfirmDialog returns a dialog.
			dialog = showConfirmDialog(dialogMessage, cancelText,
					new String[] { confirmText });

			if (dialog != null) {
				dialog.setButtonListener(new LotteryResultDialogListener(this));
			}

			break;
		}
		case typeNoChance: {
			// Offers the exchange action, which the listener handles.
			dialog = showConfirmDialog("对不起, 您现在没有抽奖机会,\n马上使用话费兑换即可获得！",
					getStringRes(R.string.comm_cancel), new String[] { "兑换" });

			if (dialog != null) {
				dialog.setButtonListener(new OpenLotteryNumListener(this));
			}
			break;
		}
		case typeBusy: {
			dialog = showConfirmDialog("系统繁忙(886), 请稍后再试!",
					getStringRes(R.string.comm_know), new String[] { "重试" });

			if (dialog != null) {
				dialog.setButtonListener(new DialogConfirmListener(this));
			}
			break;
		}
		}
	}

	/* 读取本地文件 */
	private byte[] readCachedFile(String filename) throws IOException {
		// Sizes the array by available() and reads once. A missing file surfaces to the caller as
		// FileNotFoundException, an IOException.
		InputStream is = openFileInput(filename);
		byte buffer[] = null;

		if (is != null) {
			buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
		}

		return buffer;
	}

	/* 连接服务器初始化 */
	final void connectServer() {
		// Shows the progress message before the init task starts, so it is visible while the
		// request is pending.
		showProgress("", "正在连接服务器...", false);

		recordPageStart("drawing", "query");
		new AsyncResultTask(LotteryActivity.this,
				new LotteryInitCallback(this)).start();
	}

	/**
	 * Handler and runnable that drive the draw animation; both are cancelled in onDestroy and on
	 * Back, so no queued step runs after the screen closes.
	 */
	Handler handler = new LotteryHandler(this);

	Runnable drawRunnable = new LotteryDrawRunnable(this);

	/* 开始抽奖 */
	final void startDraw() {
		// The drawing flag stops repeated taps from starting a second request while one is
		// running.
		if (!drawing) {
			if (leftCount <= 0) {
				showResultDialog(typeNoChance);
			} else {
				// Set before the task starts, so the navigation buttons and Menu/Back key-up are
				// blocked from this point.
				drawing = true;
				selectedIndex = -1;
				dialogMessage = null;

				// The request start time is handed to the draw callback together with the
				// activity.
				long time = System.currentTimeMillis();

				recordPageStart("drawing", "normal");
				new AsyncResultTask(LotteryActivity.this,new LuckDrawCallback(this, time)).start();
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the activity; it posts the hit-list
	 * runnable.
	 */
	Handler hitHandler = new Handler();
	
	Runnable hitRunnable = new AutoScrollRunnable(this);

	/* 显示中奖信息 */
	private void showHitText() {
		// Removing first keeps at most one pending scroll and restarts its 3-second delay on every
		// call.
		hitHandler.removeCallbacks(hitRunnable);

		hitListText.setText(hitText);
		hitHandler.postDelayed(hitRunnable, 3000);
	}
	
	/* 设置兑换按钮状态 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request and result codes are not checked, because the exchange screen returns its count
		// with RESULT_CANCELED.
		leftCount = intent.getExtras().getInt("leftCount");
		if (leftCount > 0) {
			exchangeButton.setText("剩余次数："+leftCount);
		} else {
			exchangeButton.setText("兑换");
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Every navigation button is ignored while a draw is running.
		switch (v.getId()) {
		case R.id.btn_lotteryNum:
			if (!drawing) {
				Intent openLotterNum = new Intent(this, LotteryNumActivity.class);
				openLotterNum.putExtra("leftCount", leftCount);
				// Request code 0; this is the only screen started for a result, and
				// onActivityResult reads its leftCount extra.
				startActivityForResult(openLotterNum, 0);
			}
			break;
		case R.id.btn_share:
			if (!drawing) {
				Intent share = new Intent(this, ShareActivity.class);
				share.putExtra("ShareType", 2);
				startActivityWithAnim(share);
			}

			break;
		case R.id.btn_lotteryrecord:
			if (!drawing) {
				startActivityOfClass(LotteryRecordAct.class);
			}
			break;
		case R.id.btn_lotteryruei:
			if (!drawing) {
				Intent openLotterRuel = new Intent();
				openLotterRuel.setClass(this, LotteryRuleAct.class);
				startActivity(openLotterRuel);
			}
			break;
		case R.id.btn_startlottery:
			// The network check comes first, and a pendingStatus of 0 then blocks the draw.
			if (!AppUtils.isNetworkConnected()) {
				showToast(getStringRes(R.string.noNet));
				break;
			}
			if (pendingStatus != 0) {
				startDraw();
			}
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lottery);

		setTitleText("幸运大抽奖");

		noGetMsgText = (TextView) findViewById(R.id.tv_noGetMsg);
		hitListText = (TextView) findViewById(R.id.tv_hitList);
		startButton = (ImageView) findViewById(R.id.btn_startlottery);
		shareButton = (Button) findViewById(R.id.btn_share);
		exchangeButton = (Button) findViewById(R.id.btn_lotteryNum);
		wheelImage = (ImageView) findViewById(R.id.iv_choujianggongge);

		activityTimeLayout = (LinearLayout) findViewById(R.id.llyt_huodongTime);
		startTimeText = (TextView) findViewById(R.id.tv_startTime);
		endTimeText = (TextView) findViewById(R.id.tv_endTime);
		leftCountView = (TextView) findViewById(R.id.tv_leftCount);

		findViewById(R.id.btn_lotteryrecord).setOnClickListener(this);
		findViewById(R.id.btn_lotteryruei).setOnClickListener(this);
		shareButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);

		LinearLayout eyeBgLayout = (LinearLayout) findViewById(R.id.ll_wheel);
		// Both sides use the same width-derived size, so the wheel area is square.
		int bgSize = AppUtils.getWidthByRatio(1.0);
		LinearLayout.LayoutParams lpEye = new LinearLayout.LayoutParams(bgSize, bgSize);

		eyeBgLayout.setLayoutParams(lpEye);

		try {
			// Shows any cached wheel image at once, before the server answers; an empty file falls
			// back to the bundled grid drawable.
			byte[] buffer = readCachedFile("drawing.png");

			System.out.println("bt" + buffer.length);

			if (buffer != null && buffer.length > 0) {
				drawingBitmap = BitmapFactory.decodeByteArray(buffer, 0,
						buffer.length);
				wheelImage.setImageBitmap(drawingBitmap);
			} else {
				wheelImage.setImageResource(R.drawable.ic_choujiangjiugongge);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!AppUtils.isNetworkConnected()) {
			showToast(getStringRes(R.string.noNet));
		} else {
			connectServer();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels both pending runnables so neither runs after the activity is destroyed.
		hitHandler.removeCallbacks(hitRunnable);
		handler.removeCallbacks(drawRunnable);
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			hitHandler.removeCallbacks(hitRunnable);
			handler.removeCallbacks(drawRunnable);

			this.finish();
			break;

		// Directional, center and Enter keys redisplay the hit text and restart its scroll timer.
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			showHitText();
			break;
		}

		// Every key, including Back after finish(), still reaches the superclass handler.
		return super.onKeyDown(keyCode, event);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// While drawing, Menu and Back key-up skip super.onKeyUp, so the default key-up handling
		// does not run.
		if (drawing && (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)) {
			return false;
		}

		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// True only between onStart and onStop.
		visible = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		visible = false;
	}
}
