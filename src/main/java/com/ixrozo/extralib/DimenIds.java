package com.ixrozo.extralib;

import com.cymetor.R;

/**
 * Gives extralib names to this app's R.dimen ids. The values are resource ids, not sizes.
 */
public final class DimenIds {
  public static final int indicatorBottomMargin = R.dimen.shop_indicator_bottom_margin;
  public static final int indicatorSpacing = R.dimen.shop_indicator_spacing;
  public static final int pickerItemHeight = R.dimen.shop_picker_item_height;
  public static final int pickerSelectedTextSize = R.dimen.shop_picker_selected_text_size;
  public static final int pickerNormalTextSize = R.dimen.shop_picker_normal_text_size;
}
