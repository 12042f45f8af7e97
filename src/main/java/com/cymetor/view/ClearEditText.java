/*
 * Edit text with a clear icon on the right that shows only while the field has text. A text
 * watcher is attached at construction, and a release near the right edge empties the field.
 */
package com.cymetor.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixrozo.extralib.view.BaseClearEditText;

public class ClearEditText extends BaseClearEditText {

	private final String tag = "ClearEditText";
	private Drawable clearIcon;
	private Rect iconBounds;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		updateClearIcon();
		addTextChangedListener(new ClearTextWatcher(this));
	}

	final void updateClearIcon() {
		String content = getText().toString();
		if (content.length() == 0) {
			setCompoundDrawables(null, null, null, null);
		} else {
			setCompoundDrawables(null, null, clearIcon, null);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		clearIcon = null;
		iconBounds = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
			iconBounds = clearIcon.getBounds();
			int x = (int) event.getX();

			// The hit zone spans three icon widths from the right edge, wider than the icon
			// itself. For example, a width of 400 and a 20-pixel icon clear the field for x > 340.
			if (x > getWidth() - iconBounds.width() * 3) {
				setText("");
				// Turned into a cancel so the superclass does not treat the release as an ordinary
				// tap.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right,
			Drawable bottom) {
		// Only non-null right drawables are remembered, so hiding the icon keeps it for
		// updateClearIcon to restore.
		if (right != null) {
			clearIcon = right;
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}
}
