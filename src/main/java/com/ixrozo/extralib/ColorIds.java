/*
 * Re-exports the app's black color resource id as a public constant.
 */
package com.ixrozo.extralib;

import com.cymetor.R;

public final class ColorIds {
  public static final int black = R.color.black;
}
