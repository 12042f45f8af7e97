/*
 * Appends the pressed key's character to the number field, reruns the contact search for the new
 * number, and, when the openKeyVoice preference is on, plays that key's tone.
 */
package com.cymetor.activity;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.View;

/**
 * 数字键盘点击时输入号码并发出系统声音的处理程序
 * 
 */
final class KeypadKeyClickListener implements View.OnClickListener {

	/** 父节点 */
	final KeypadActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	KeypadKeyClickListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String number = activity.numberInput.getText().toString();
		// The view tag is the key index into both digits and dtmfTones. A non-numeric tag throws
		// here.
		String valueString = KeypadActivity.digits[Integer.parseInt(v.getTag().toString())];
		// Rebuilt from the field on each press, so text changed elsewhere, such as by clearing the
		// field, is kept in step.
		activity.numberBuilder = new StringBuilder(number);
		String newNumber = activity.numberBuilder.append(valueString).toString();
		activity.numberInput.setText(newNumber);
		activity.loadContacts(newNumber);
		if (activity.getPreferences().getBoolean("openKeyVoice", false)) {
			try {
				// The generator is created on first use at volume 90 on the system stream and then
				// reused; each tone lasts 100 ms.
				if (activity.toneGenerator == null)
					activity.toneGenerator = new ToneGenerator(
							AudioManager.STREAM_SYSTEM, 90);
				activity.toneGenerator.startTone(
						KeypadActivity.dtmfTones[Integer.parseInt(v.getTag().toString())], 100);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
}
