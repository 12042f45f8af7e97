/*
 * Vertical index bar for a letter list. The touch height is split into equal slots, and each slot
 * after the first picks one of '★', A–Z or '#'. The listener hears onCharChanged only when the
 * slot changes to a letter. It hears onToggled on every event, with the current pressed state.
 */
package com.cymetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class AlphaView extends ImageView {

	private OnLetterChangeListener listener;
	private int itemHeight;
	private int lastIndex;
	private boolean pressed = false;
	private char[] letters = {'★', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#'};


	public AlphaView(Context context) {
		super(context);
	}

	public AlphaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setOnLetterChangeListener(OnLetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int index;
		// Slot 0 (top) gives no letter, so the height holds one slot more than there are letters.
		itemHeight = this.getHeight()
				/ (letters.length + 1);

		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			pressed = false;
			// Reset on release so the next touch reports its letter even when it lands in the same
			// slot.
			lastIndex = -1;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			pressed = true;
		}
		if (e.getY() > 0 && e.getY() < this.getHeight()) {
			// For example, a height of 580 gives 20-pixel slots, and y = 45 gives index 2 and the
			// letter 'A'. Indexes past the end clamp to 28, which is '#'.
			index = (int) e.getY() / itemHeight;
			index = Math.min(index, letters.length);
		} else {
			pressed = false;
			index = 0;
		}
		if (listener != null) {
			if (index != lastIndex) {
				if ((lastIndex = index) == 0) {
					listener.onToggled(pressed);
				} else {
					listener.onCharChanged(letters[index - 1]);
					listener.onToggled(pressed);
				}
			} else {
				listener.onToggled(pressed);
			}
		}
		if (e.getX() < 0) {
			pressed = false;
		}
		return super.onTouchEvent(e);
	}

}
