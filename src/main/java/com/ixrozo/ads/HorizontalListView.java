package com.ixrozo.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The detail screen's screenshots, one beside the other in a row that scrolls sideways.
 */
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		// Only the layout constructor exists, so the view comes from XML.
		super(context, attrs);
	}
}
