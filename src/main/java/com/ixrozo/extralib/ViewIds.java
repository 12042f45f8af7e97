package com.ixrozo.extralib;

import com.cymetor.R;

/** The view ids of the library's layouts. */
public final class ViewIds {
  public static final int back = R.id.back;
  public static final int title = R.id.title;
  public static final int titleRight = R.id.title_right;
  public static final int viewPager = R.id.view_pager;
  /**
   * The two tabs of the shop screen and the two tabs of the records screen, which switch the
   * pager's pages.
   */
  public static final int shopTabFirst = R.id.shop_tab_first;
  public static final int shopTabSecond = R.id.shop_tab_second;
  public static final int buyRecordTab = R.id.buy_record_tab;
  public static final int completeRecordTab = R.id.complete_record_tab;
  public static final int listView = R.id.list_view;
  public static final int emptyText = R.id.empty_text;
  public static final int goodsImage = R.id.goods_image;
  public static final int goodsName = R.id.goods_name;
  public static final int goodsQuantity = R.id.goods_quantity;
  public static final int detailText = R.id.detail_text;
  public static final int orderTime = R.id.order_time;
  public static final int orderId = R.id.order_id;
  public static final int itemText = R.id.item_text;
  public static final int banner = R.id.banner;
  public static final int shopName = R.id.shop_name;
  public static final int shopInfo = R.id.shop_info;
  public static final int shopPrice = R.id.shop_price;
  public static final int shopDiscount = R.id.shop_discount;
  public static final int addressText = R.id.address_text;
  public static final int addAddress = R.id.add_address;
  public static final int changeAddress = R.id.change_address;
  public static final int confirm = R.id.confirm;
  public static final int payOptionOne = R.id.pay_option_one;
  public static final int payOptionTwo = R.id.pay_option_two;
  public static final int ticketCode = R.id.ticket_code;
  public static final int ticketPhone = R.id.ticket_phone;
  public static final int addressName = R.id.address_name;
  public static final int addressPhone = R.id.address_phone;
  public static final int addressArea = R.id.address_area;
  public static final int addressStreet = R.id.address_street;
  public static final int addressPostCode = R.id.address_post_code;
  public static final int addressSave = R.id.address_save;
  public static final int cancelButton = R.id.cancel_button;
  public static final int confirmButton = R.id.confirm_button;
  /**
   * The three wheels of the address picker dialog: province, city and district.
   */
  public static final int provinceList = R.id.province_list;
  public static final int cityList = R.id.city_list;
  public static final int districtList = R.id.district_list;
  public static final int offersWall = R.id.offers_wall;
  public static final int appWall = R.id.app_wall;
  public static final int adapterPosition = R.id.adapter_position;
  /**
   * This is a style id, not a view id. It is a dialog theme, so findViewById never finds it.
   */
  public static final int pickerDialog = R.style.diyDialog;
}
