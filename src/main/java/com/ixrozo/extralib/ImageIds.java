package com.ixrozo.extralib;

public final class ImageIds {
  public static final int resId = R.drawable.default_head_big;
}
