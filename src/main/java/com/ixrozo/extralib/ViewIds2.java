package com.ixrozo.extralib;

public final class ViewIds2 {
  public static final int resId = R.id.adapter_position;
}
