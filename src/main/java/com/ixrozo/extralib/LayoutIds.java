package com.ixrozo.extralib;

import com.cymetor.R;

/** The library's layouts; the three list pages share one. */
public final class LayoutIds {
  public static final int activityShop = R.layout.shop_activity;
  public static final int activityShopBuyRecoder = R.layout.shop_activity_records;
  public static final int activityShopDetail = R.layout.shop_activity_detail;
  public static final int activityShopPay = R.layout.shop_activity_pay;
  public static final int activityShopAddress = R.layout.shop_activity_address;
  public static final int activityTicket = R.layout.shop_activity_ticket;
  public static final int addressPickerDialog = R.layout.shop_dialog_address_picker;
  /**
   * The three list pages share shop_fragment_list, so these three ids are equal. A change to that
   * layout changes all three pages.
   */
  public static final int shopFragment = R.layout.shop_fragment_list;
  public static final int shopBuyRecoderFragment = R.layout.shop_fragment_list;
  public static final int shopCompleteRecoderFragment = R.layout.shop_fragment_list;
  public static final int goodsListItem = R.layout.shop_item_goods;
  public static final int orderListItem = R.layout.shop_item_order;
  public static final int phoneOrderListItem = R.layout.shop_item_phone_order;
  public static final int stringListItem = R.layout.shop_item_string;
  public static final int activityWall = R.layout.wall_activity;
}
