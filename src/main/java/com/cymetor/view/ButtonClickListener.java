/*
 * Dismisses the dialog on any button click. If a listener is set, it passes the clicked button's
 * index in MessageDialog.buttonIds: 0 cancel, 1 ok, 2 other.
 */
package com.cymetor.view;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener
{
	final MessageDialog dialog;

	ButtonClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (dialog.listener != null) {
			for (int i = 0; i < MessageDialog.buttonIds.length; i++) {
				if (MessageDialog.buttonIds[i] == v.getId()) {
					dialog.listener.onButtonClick(i);
				}
			}
		}
	}
}
