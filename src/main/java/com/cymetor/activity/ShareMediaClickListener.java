package com.cymetor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cymetor.R;
import com.ixrozo.share.ShareManager;

import java.util.HashMap;

/**
 * A click on a platform row (tagged with the platform's name) ticks or unticks it; a platform not
 * signed in yet is signed in first, and ticked once that is done.
 */
final class ShareMediaClickListener implements View.OnClickListener, PlatformActionListener {
	final ShareActivity activity;

	ShareMediaClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View media) {
		// Every row needs a tag equal to its platform's name, because onComplete finds the row
		// again with findViewWithTag(platform.getName()).
		String name = media.getTag().toString();
		if (ShareManager.isPlatformValid(activity, name)) {
			// A signed-in platform flips its tick based on the current selected state.
			select(media, !media.findViewById(R.id.btn_selected).isSelected());
		} else {
			ShareManager.authorize(activity, name, this);
		}
	}

	private static void select(View media, boolean selected) {
		// The share button is enabled on both tick and untick.
		media.findViewById(R.id.btn_share).setEnabled(true);
		ImageView state = (ImageView) media.findViewById(R.id.btn_selected);
		state.setSelected(selected);
		state.setImageResource(selected ? R.drawable.check_on : R.drawable.check_off);
		state.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		// After signing in, the row is always ticked, whatever its state was before.
		select(activity.findViewById(R.id.ll_sns).findViewWithTag(platform.getName()), true);
	}

	@Override
	public final void onError(Platform platform, int action, Throwable throwable) {
		// On failure or cancel only a toast is shown, and the row keeps its state.
		Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onCancel(Platform platform, int action) {
		Toast.makeText(activity, "已取消授权", Toast.LENGTH_SHORT).show();
	}
}
