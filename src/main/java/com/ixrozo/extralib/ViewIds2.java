package com.ixrozo.extralib;

import com.cymetor.R;

public final class ViewIds2 {
  public static final int resId = R.id.adapter_position;
  public static final int pickerDialog = R.style.diyDialog;
}
