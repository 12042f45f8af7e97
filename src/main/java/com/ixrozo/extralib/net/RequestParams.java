package com.ixrozo.extralib.net;

import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams {
  /**
   * Keys go out in the order they were first set. Setting a key again, as setPhone after
   * withUserInfo does, replaces the value but keeps its place.
   */
  private final Map<String, String> params = new LinkedHashMap<String, String>();

  /**
   * Private, so callers set keys only through the named setters.
   */
  private RequestParams put(String key, String value) {
    params.put(key, value);
    return this;
  }

  /**
   * @return 以 &amp; 开头、已编码的参数串
   */
  public String toQuery() {
    StringBuilder sb = new StringBuilder();
    try {
      for (Map.Entry<String, String> e : params.entrySet()) {
        // Only values are encoded, not keys. A null value is sent as the text null.
        sb.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
      }
    } catch (UnsupportedEncodingException e) {
      // Every JVM supports UTF-8, so this branch is not expected to run.
      throw new IllegalStateException(e);
    }
    return sb.toString();
  }

  public RequestParams setSecure(boolean secure) {
    return put("secure", secure ? "1" : "0");
  }

  /** 带上当前用户绑定的手机号 */
  public RequestParams withUserInfo() {
    // After AppState.resetAll, phone is null and goes out as the text null.
    return put("phone", AppState.getInstance().phone);
  }

  /** 带上渠道信息 */
  public RequestParams withBaseInfo() {
    // Adds the invite code and partner of the channel together.
    return put("invite", ApiClient.INVITE_CODE).put("partner", ApiClient.PARTNER);
  }

  public RequestParams setType(String type) {
    return put("type", type);
  }

  public RequestParams setSecureCode(String code) {
    return put("securecode", code);
  }

  public RequestParams setPhone(String phone) {
    return put("phone", phone);
  }

  public RequestParams setNewSecureCode(String code) {
    return put("newsecurecode", code);
  }

  public RequestParams setUserPhone(String phone) {
    return put("userphone", phone);
  }

  public RequestParams setSharePhone(String phone) {
    return put("sharephone", phone);
  }

  public RequestParams setShowSeq(String showSeq) {
    return put("showSeq", showSeq);
  }

  public RequestParams setBankId(String bankId) {
    return put("bankid", bankId);
  }

  public RequestParams setGoodsId(String goodsId) {
    return put("goodsId", goodsId);
  }

  public RequestParams setProductId(String productId) {
    return put("productid", productId);
  }

  public RequestParams setChannel(String channel) {
    return put("src", channel);
  }

  public RequestParams setChargeType(String chargeType) {
    return put("paytype", chargeType);
  }

  public RequestParams setAmount(String amount) {
    return put("money", amount);
  }

  public RequestParams setRemark(String remark) {
    return put("remark", remark);
  }

  public RequestParams setExtra(String extra) {
    return put("extra", extra);
  }

  public RequestParams setReceiverPhone(String phone) {
    return put("receiverphone", phone);
  }

  public RequestParams setReceiverName(String name) {
    return put("receivername", name);
  }

  public RequestParams setReceiverAddress(String address) {
    return put("receiveraddress", address);
  }
}
