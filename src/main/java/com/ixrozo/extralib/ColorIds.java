package com.ixrozo.extralib;

public final class ColorIds {
  public static final int resId = R.color.black;
}
