/*
 * Shows the draw rules as an image and text. onCreate first shows any rule image and text cached
 * in private files, then starts an async task whose callback receives the activity. loadRuleImage
 * and loadRuleText reuse a cached file when its stored version matches, and otherwise take the new
 * data, write it to the file and record the version. scaleBitmap fits an image to the screen
 * width.
 */
package com.cymetor.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.lib.AsyncResultTask;
import com.ixrozo.lib.ApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LotteryRuleAct extends BaseActivity {
	/*
	 * 抽奖规则界面
	 */

	boolean visible;
	ImageView ruleImage;
	TextView ruleContent;

	Bitmap ruleBitmap;
	String ruleText = null;

	/* 版本未变时读取本地缓存的规则图片, 否则下载并缓存 */
	static void loadRuleImage(LotteryRuleAct act, String url, String version) throws IOException {
		// The image version is stored under "drawingrule" and the text version under "ruleText",
		// so each is refreshed on its own.
		boolean cached = AppUtils.getDefaultPreferences(act).getString("drawingrule", "").equals(version);
		System.out.println("《抽奖规则页面》是否有图片缓存local----->"
				+ cached);
		byte[] buffer;
		if (cached) {
			buffer = act.readCachedFile("rule.png");
		} else {
			buffer = ApiClient.fetchBytes(url);
		}
		if (buffer != null) {
			act.ruleBitmap = BitmapFactory.decodeByteArray(buffer, 0,
					buffer.length);
			// The file is written before the version is saved, so a failed write keeps the old
			// version and a later call fetches again.
			if (!cached) {
				OutputStream os = act.openFileOutput("rule.png", MODE_PRIVATE);
				os.write(buffer);
				os.close();
				SharedPreferences.Editor editor = AppUtils.getDefaultPreferences(act).edit();
				editor.putString("drawingrule", version);
				editor.commit();
			}
		}
	}

	/* 版本未变时读取本地缓存的规则文字, 否则使用新文字并缓存 */
	static void loadRuleText(LotteryRuleAct act, String text, String version) throws IOException {
		boolean cached = AppUtils.getDefaultPreferences(act).getString("ruleText", "").equals(version);
		System.out.println("《抽奖规则页面》是否有文字缓存local2----->"
				+ cached);
		byte[] buffer;
		if (cached) {
			buffer = act.readCachedFile("rule.txt");
		} else {
			// getBytes() and new String(buffer) both use the platform default charset, so cached
			// text decodes the same way it was encoded.
			buffer = text.getBytes();
		}
		if (buffer != null) {
			act.ruleText = new String(buffer);
			if (!cached) {
				OutputStream os = act.openFileOutput("rule.txt", MODE_PRIVATE);
				os.write(buffer);
				os.close();
				SharedPreferences.Editor editor = AppUtils.getDefaultPreferences(act).edit();
				editor.putString("ruleText", version);
				editor.commit();
			}
		}
	}
	
	/* 读取本地文件 */
	final byte[] readCachedFile(String filename) throws IOException {
		InputStream is = openFileInput(filename);
		byte buffer[] = null;

		if (is != null) {
			buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
		}

		return buffer;
	}

	/* 按屏幕宽度缩放图片 */
	public final Bitmap scaleBitmap(Bitmap image) {
		// Height is scaled to keep the aspect ratio: with screen width 720 and a 360x240 image,
		// scaledHeight is 720*240/360 = 480, giving a 2.0 scale on both axes.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		int width = image.getWidth();
		int height = image.getHeight();
		int scaledHeight = screenWidth * height / width;

		Matrix matrix = new Matrix();
		matrix.postScale((float) screenWidth / width, (float) scaledHeight / height);

		return Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lotteryrule);
		setTitleRes(R.string.lotterrule);

		ruleImage = (ImageView) findViewById(R.id.iv_ads_default);
		ruleContent = (TextView) findViewById (R.id.tvRuleContent);

		// Cached content shows before the network task runs; a missing file throws, and the
		// exception is caught here and printed.
		try {
			byte[] buffer = readCachedFile("rule.png");

			if (buffer != null && buffer.length > 0) {
				ruleBitmap = BitmapFactory.decodeByteArray(buffer, 0,
						buffer.length);
				ruleImage.setImageBitmap(scaleBitmap(ruleBitmap));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			byte[] buffer = readCachedFile("rule.txt");

			if (buffer != null && buffer.length > 0) {
				ruleText = new String(buffer);
				// Removes "<br />" markers before the text is shown.
				String content = ruleText.replaceAll("<br />", "");
				ruleContent.setText(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		showProgress("", "正在连接服务器", true);

		recordPageStart("drawing", "rule");
		new AsyncResultTask(this, new LotteryRuleCallback(this)).start();

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		visible = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		visible = false;
	}
}
