/*
 * Lets the user edit a share message and send it either to the platforms checked in a row of icons
 * or through the system share chooser. The constructor creates the three listeners with this
 * activity, so they exist before onCreate registers them. onCreate fills the message and builds
 * one icon view per entry of shareNames, then asks ShareApi for share content through
 * shareCallback. onClick reads the choice back from the icon views' tags and check images, so
 * those views hold the platform selection.
 */
package com.cymetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.cymetor.R;
import com.ixrozo.extralib.api.ShareApi;
import com.ixrozo.extralib.api.ShareListener;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.share.ShareManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享界面，根据支持的分享类型，显示分享图标
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * shareNames and shareIcons are parallel arrays: index k pairs a platform name with its icon,
	 * so both must keep the same length and order.
	 */
	private static final String[] shareNames = { SinaWeibo.NAME, TencentWeibo.NAME, QZone.NAME };
	private static final int[] shareIcons = { R.drawable.share_sina_selector, R.drawable.share_tencent_selector, R.drawable.share_qzone_selector };

	private View.OnClickListener mediaClickListener;

	final int maxLength = 140;
	/**
	 * Built once when the activity object is constructed, so a later change to the account does not
	 * reach this URL.
	 */
	private final String shareUrl = "http://wap.callservice.example/wap/a" + AppState.getInstance().account;
	/**
	 * The %s is filled with the account when the share service returns no text for this type.
	 */
	private String shareText = "我在用飞讯网络电话，打长途低至5分钱/分钟，超省！注册就送15分钟，音质好，使用方便，各种免费话费赠送，赶快试试吧>>>http://wap.callservice.example/wap/a%s（来自@飞讯）";

	private TextWatcher countWatcher;
	TextView countView;
	Context context;
	EditText messageInput;
	private ShareListener shareCallback;

	public ShareActivity()
	{
		shareCallback = new ShareContentListener(this);
		mediaClickListener = new ShareMediaClickListener(this);
		countWatcher = new ShareCountWatcher(this);
	}

	/**
	 * 分享按钮事件
	 */
	public void onClick(final View v)
	{
		if (v.getId() == R.id.btn_multi_share)
		{
			final LinearLayout mediaContainer = (LinearLayout) findViewById(R.id.ll_sns);
			final List<String> platforms = new ArrayList<String>();
			
			// A platform counts as chosen when its btn_selected image is selected. Its tag, set to
			// the platform name in onCreate, is what gets passed on.
			for (int i = 0; i < mediaContainer.getChildCount(); i++)
			{
				final View media = mediaContainer.getChildAt(i);
				final ImageView selectButton = (ImageView) media.findViewById(R.id.btn_selected);
				if (selectButton.isSelected())
				{
					platforms.add(media.getTag().toString());
				}
			}
			
			// With nothing chosen, a toast appears and no share starts. The toast uses context,
			// which is set at the end of onCreate, so this path relies on onCreate having
			// finished.
			if (platforms.size() == 0)
			{
				Toast.makeText(context, "请选择分享平台!", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Passes the edited message text, shareUrl and the chosen names; MultiShareCallback
			// receives this activity for the outcome.
			ShareManager.shareToPlatforms(this, shareUrl, messageInput.getText().toString(), platforms, new MultiShareCallback(this));
		}
		else if (v.getId() == R.id.btn_more)
		{
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
			intent.putExtra(Intent.EXTRA_TEXT, messageInput.getText().toString());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Sends the current editor text as plain text, with getTitle() as the chooser's title.
			startActivity(Intent.createChooser(intent, getTitle()));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share);
		setTitleRes(R.string.share_title);

		final TextView proxy = (TextView) findViewById(R.id.tv_share);
		proxy.setText(Html.fromHtml(getStringRes(R.string.share_pro)));

		// The type defaults to 1 and the position to -100. The position is sent to
		// loadShareContent as a string, so the default arrives as "-100".
		final int type = getIntent().getIntExtra("ShareType", 1);
		final int drawPosition = getIntent().getIntExtra("DrawPosition", -100);
		String shareMessage = ShareApi.getShareName(type);
		// An empty or null name from getShareName falls back to shareText with the account
		// substituted.
		if (TextUtils.isEmpty(shareMessage))
		{
			shareMessage = String.format(shareText, AppState.getInstance().account);
		}

		countView = (TextView) findViewById(R.id.tv_count);
		messageInput = (EditText) findViewById(R.id.et_message);
		// The watcher is attached before setText, so it also sees the initial message;
		// setSelection then puts the cursor at the end.
		messageInput.addTextChangedListener(countWatcher);
		messageInput.setText(shareMessage);
		messageInput.setSelection(shareMessage.length());

		final View share = findViewById(R.id.btn_multi_share);
		share.setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);

		final LinearLayout mediaContainer = (LinearLayout) findViewById(R.id.ll_sns);
		// Clearing first leaves exactly one view per platform, in shareNames order.
		mediaContainer.removeAllViews();
		for (int k = 0; k < shareNames.length; ++k)
		{
			// A platform that isPlatformValid rejects gets a disabled button and a hidden,
			// unselected check mark. It therefore starts out excluded from a multi-share.
			final boolean enable = ShareManager.isPlatformValid(this, shareNames[k]);
			
			final View media = RelativeLayout.inflate(this, R.layout.widget_share_media, null);
			media.setPadding(6, 0, 8, 0);
			media.setTag(shareNames[k]);
			media.setOnClickListener(mediaClickListener);
			mediaContainer.addView(media);
			media.setSelected(enable);
			
			final ImageView button = (ImageView) media.findViewById(R.id.btn_share);
			button.setImageResource(shareIcons[k]);
			button.setEnabled(enable);
			
			final ImageView state = (ImageView) media.findViewById(R.id.btn_selected);
			state.setSelected(enable);
			state.setImageResource(state.isSelected() ? R.drawable.check_on : R.drawable.check_off);
			state.setVisibility(enable ? View.VISIBLE : View.GONE);
		}

		ShareApi.loadShareContent(type, drawPosition + "", shareCallback);
		context = this;
	}
}
