/*
 * Re-exports two app resource ids, a drawable and a color, as constants.
 */
package com.ixrozo.extralib;

import com.cymetor.R;

public final class ImageIds {
  public static final int defaultHead = R.drawable.default_head_big;
  public static final int highlightColor = R.color.shop_highlight;
}
