package com.ixrozo.extralib;

/**
 * String resources of the library's screens, looked up through these ids.
 */
public final class StringIds {
  /**
   * Takes the seconds left as its one argument, as CountdownTask passes it.
   */
  public static final int countdownFormat = R.string.countdown_format;
  public static final int STR_SHARE_FORBIDDEN = R.string.share_forbidden;
  public static final int shopTitle = R.string.shop_title;
  public static final int shopRightButton = R.string.shop_right_button;
  public static final int shopLoading = R.string.shop_loading;
  public static final int STR_LOAD_FAIL = R.string.shop_load_fail;
  public static final int noShops = R.string.shop_no_shops;
  public static final int noCompletedShops = R.string.shop_no_completed_shops;
  public static final int quantityFormat = R.string.shop_quantity_format;
  public static final int shopDetailTitle = R.string.shop_detail_title;
  public static final int priceFormat = R.string.shop_price_format;
  public static final int addressFormat = R.string.shop_address_format;
  public static final int addressRequired = R.string.shop_address_required;
  public static final int shopPayTitle = R.string.shop_pay_title;
  public static final int payLoading = R.string.shop_pay_loading;
  public static final int STR_BUY_FAIL = R.string.shop_buy_fail;
  public static final int paySuccess = R.string.shop_pay_success;
  public static final int payFail = R.string.shop_pay_fail;
  public static final int shopAddressTitle = R.string.shop_address_title;
  public static final int nameEmpty = R.string.shop_name_empty;
  public static final int phoneEmpty = R.string.shop_phone_empty;
  public static final int phoneInvalid = R.string.shop_phone_invalid;
  public static final int areaEmpty = R.string.shop_area_empty;
  public static final int streetEmpty = R.string.shop_street_empty;
  public static final int postCodeEmpty = R.string.shop_post_code_empty;
  public static final int buyRecordTitle = R.string.shop_records_title;
  public static final int noBuyRecords = R.string.shop_no_buy_records;
  public static final int noCompleteRecords = R.string.shop_no_complete_records;
  public static final int orderTimeFormat = R.string.shop_order_time_format;
  public static final int phoneOrderFormat = R.string.shop_phone_order_format;
  public static final int ticketTitle = R.string.ticket_title;
  /**
   * Header texts of PullToRefreshBase. The first shows while pulling, the second after release
   * until onRefreshComplete.
   */
  public static final int pullToRefresh = R.string.pull_to_refresh;
  public static final int refreshing = R.string.pull_refreshing;
  public static final int wallTitle = R.string.wall_title;
}
