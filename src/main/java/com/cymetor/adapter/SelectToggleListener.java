/*
 * Toggles a tapped ImageButton's selected state. It copies that state onto the Message2 at the
 * position stored in the button's Integer tag, read from the adapter's items list.
 */
package com.cymetor.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.cymetor.model.Message2;

/**
 * 切换按钮选中状态的点击事件监听器。
 */
final class SelectToggleListener implements View.OnClickListener {

	final MessageAdapter adapter;

	SelectToggleListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		ImageButton button = (ImageButton) v;
		button.setSelected(!button.isSelected());
		int index = (Integer) v.getTag();
		Message2 item = (Message2) adapter.items.get(index);
		item.setSelected(button.isSelected());
	}
}
