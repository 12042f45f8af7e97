/*
 * Toggles outgoing-call display from a button: when AppState reports no remaining days the toggle
 * is forced off and a dialog offers an upgrade, otherwise the new state is saved under
 * call.display and confirmed with a toast.
 */
package com.cymetor.activity;

import android.view.View;

import com.cymetor.R;
import com.cymetor.view.MessageDialog;
import com.ixrozo.extralib.support.AppState;

/**
 * 去电显示切换动作
 * 
 */
final class CallDisplayToggleListener implements View.OnClickListener {

	/** 父节点 */
	final KeypadActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	CallDisplayToggleListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Flips first so the else branch saves and reports the state after this click.
		activity.displayToggle.setSelected(!activity.displayToggle.isSelected());
		if (AppState.getInstance().hasNoRemainingDays()) {
			activity.displayToggle.setSelected(false);
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setTitle(R.string.comm_pro);
			dialog.addMessageView("您还没有开通去显功能");
			dialog.setCancelText(R.string.comm_know);
			dialog.setButtonTexts(new String[] { "立即开通" });
			dialog.setButtonListener(new VipUpgradeCallback(this));
			dialog.show();
		} else {
			activity.getSecondaryPreferences().edit().putBoolean("call.display", activity.displayToggle.isSelected()).commit();
			activity.showToast("去电显示已经"
					+ (activity.displayToggle.isSelected() ? "开启" : "关闭"));
		}
	}
}
