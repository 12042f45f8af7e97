/*
 * TextView that always claims focus, so behaviour that depends on focus, such as marquee
 * scrolling, runs without the view holding real focus.
 */
package com.cymetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoScroTextView extends TextView {

	public AutoScroTextView(Context context) {
		super(context);
	}

	public AutoScroTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScroTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
