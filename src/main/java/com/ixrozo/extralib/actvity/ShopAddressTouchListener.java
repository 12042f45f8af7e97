/*
 * Opens the address picker only when a touch on the area field lifts after a press it saw begin,
 * tracked by the pressed flag; cancel or outside events clear the flag so no picker opens.
 */
package com.ixrozo.extralib.actvity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class ShopAddressTouchListener implements View.OnTouchListener {

	final ShopAddressActivity activity;

	private boolean pressed;

	ShopAddressTouchListener(ShopAddressActivity activity) {
		this.activity = activity;
		pressed = false;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			break;
		case MotionEvent.ACTION_UP:
			if (pressed) {
				ShopAddressActivity.showAddressPicker(activity);
			}
			pressed = false;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			pressed = false;
			break;
		}
		// Returning false leaves the event to the view's own handling.
		return false;
	}

}
