package com.ixrozo.extralib;

import com.cymetor.R;

/**
 * Maps the indicator's two dot states to this app's drawables.
 */
public final class DrawableIds {
  public static final int indicatorSelected = R.drawable.point_white;
  public static final int indicatorNormal = R.drawable.point_black;
}
