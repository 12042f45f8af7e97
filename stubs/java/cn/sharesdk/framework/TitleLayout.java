package cn.sharesdk.framework;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the title bar of the share SDK's sign-in page (see Platform). */
public class TitleLayout extends LinearLayout {
	private final TextView title;

	public TitleLayout(Context context) {
		super(context);
		title = new TextView(context);
		addView(title);
	}

	public TextView getTvTitle() {
		return title;
	}
}
