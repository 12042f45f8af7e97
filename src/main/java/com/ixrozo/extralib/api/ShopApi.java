/*
 * Shop entry points backed by the Shop preferences store. loadMallInfo sends the cached showSeq so
 * that MallInfoCallback can tell whether the list changed. That callback fills the store with the
 * list and the records. The getters only read and parse that cache, so they return null before a
 * successful load or when the stored JSON does not parse. charge posts an order and leaves payment
 * to ChargeCallback.
 */
package com.ixrozo.extralib.api;

import android.app.Activity;

import com.ixrozo.extralib.b.Order;
import com.ixrozo.extralib.b.PhoneOrder;
import com.ixrozo.extralib.b.ProductInfo;
import com.ixrozo.extralib.b.ShippingAddress;
import com.ixrozo.extralib.net.ApiHelper;
import com.ixrozo.extralib.net.RequestParams;
import com.ixrozo.extralib.net.http.ApiClient;
import com.ixrozo.extralib.support.PayCallback;
import com.ixrozo.extralib.support.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商城相关接口类
 */
public final class ShopApi {

  /**
   * Written by MallInfoCallback and read by the getters below under the keys showSeq, mallList,
   * buyRecoder and completeRecoder.
   */
  static SharedPrefs shopStore = new SharedPrefs("Shop");

  /**
   * 拉取商城列表
   *
   * @param listener 商城相关回调监听器
   */
  public static void loadMallInfo(ShopListener listener) {
    // Default -1 when no list has been cached yet.
    final String showSeq = shopStore.getString("showSeq", "-1");
    RequestParams params = new RequestParams().withBaseInfo().setShowSeq(showSeq);

    MallInfoCallback request = new MallInfoCallback(listener, showSeq, listener);
    new ApiClient().request(ApiHelper.buildUrl("getMallInfo"), params, request);
  }

  /**
   * 获取缓存的商城列表，不含相关用户购买记录
   *
   * @return 带缓存的商城列表，只为获取已缓存信息
   */
  public static List getCachedMallList() {
    List mallList = null;
    // Returns null when nothing is cached or the JSON is malformed; an empty cached array gives an
    // empty list.
    String json = shopStore.getString("mallList", null);
    if (json != null) {
      try {
        mallList = parseMallList(new JSONArray(json));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return mallList;
  }

  /**
   * 支付接口
   *
   * @param owner       支付请求调用Activity
   * @param chargeType  支付类型
   * @param product     商品信息本对象包含商城条目
   * @param addr        支付时使用的收件人信息
   * @param listener    商城相关回调监听器
   * @param payCallback 支付回调参数
   */
  public static void charge(Activity owner, int chargeType, ProductInfo product, ShippingAddress addr, ShopListener listener, PayCallback payCallback) {
    RequestParams params = new RequestParams();
    // The product's bank id is sent as bank, goods and product id alike.
    final String bankid = String.valueOf(product.getBankId());
    params.setBankId(bankid).setGoodsId(bankid).setProductId(bankid);
    params.setChannel("55").setChargeType(String.valueOf(chargeType));
    params.setAmount(String.valueOf(product.getAmount()));
    params.setRemark("").setExtra("");
    // Physical products carry the address; virtual ones send empty receiver fields.
    if (!product.isVirtual()) {
      params.setReceiverPhone(addr.getPhone()).setReceiverName(addr.getName());
      // Area, street and post code are joined with no separator; addr must be non-null on this
      // branch.
      params.setReceiverAddress("" + addr.getArea() + addr.getStreet() + addr.getPostCode());
    } else {
      params.setReceiverPhone("").setReceiverName("");
      params.setReceiverAddress("");
    }
    ChargeCallback request = new ChargeCallback(listener, listener, owner, product, payCallback, chargeType);
    new ApiClient().request(ApiHelper.buildUrl("mallCharge"), params, request);
  }

  /**
   * @return 返回用户商城购买记录
   */
  public static List getBuyRecords() {
    String json = shopStore.getString("buyRecoder", null);
    if (json != null) {
      try {
        JSONArray array = new JSONArray(json);
        List records = new ArrayList();
        // Loaded once and shared by every Order built in the loop.
        List mallList = getCachedMallList();
        for (int i = 0; i < array.length(); i++) {
          records.add(new Order(array.optJSONObject(i), mallList));
        }
        return records;
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Null means no cached records or unparsable JSON; an empty cached array gives an empty list.
    return null;
  }

  /**
   * @return 返回用户话费充值记录
   */
  public static List getCompleteRecords() {
    String json = shopStore.getString("completeRecoder", null);
    if (json != null) {
      try {
        JSONArray array = new JSONArray(json);
        List records = new ArrayList();
        List mallList = getCachedMallList();
        for (int i = 0; i < array.length(); i++) {
          records.add(new PhoneOrder(array.optJSONObject(i), mallList));
        }
        return records;
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Null rows give an empty list, never null, so MallInfoCallback reports an empty list when
   * mallList is absent.
   */
  static List parseMallList(JSONArray rows) {
    List mallList = new ArrayList();
    if (rows != null) {
      for (int i = 0; i < rows.length(); i++) {
        mallList.add(new ProductInfo(rows.optJSONObject(i)));
      }
    }
    return mallList;
  }

}
