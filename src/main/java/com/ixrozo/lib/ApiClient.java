/*
 * Builds GET request URLs for the mobile server by appending query parameters to BASE_URL, fetches
 * them synchronously through HttpUtil.download, and parses the JSON reply. The fixed endpoint
 * methods return the reply's top-level fields as a HashMap via parseMap and toMap, while request
 * and requestWithValues share performRequest and return a JSONObject. The public static settings
 * are read at every call, so changing them affects all later requests. Errors inside each request
 * block are logged, not thrown: map methods then return an empty map and performRequest returns
 * null.
 */
package com.ixrozo.lib;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixrozo.extralib.support.Md5Util;
import com.ixrozo.extralib.support.Rc4Cipher;
import com.ixrozo.lib.phone.CallPlan;
import com.ixrozo.lib.phone.PayType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
public final class ApiClient {

	public final static String[] SERVER_HOSTS = { "10.0.0.172:80",
			"10.0.0.172:80", "10.0.0.200:80" };
	// Every URL starts with this prefix followed directly by a path such as mobile/reg?, so it
	// needs its trailing slash.
	public static String BASE_URL = "http://mobile.example:2011/";
	// Sent as the pv parameter by every request method except findPassword; VERSION goes out as v
	// alongside it.
	public static String PLATFORM = "android";
	public static String VERSION = "2.0.0";
	// Sent as invite only by register and charge, while PARTNER is sent only by charge.
	public static String INVITE_CODE = "0000";
	public static String PARTNER = "bobo";

	// Registers a phone number along with the device and subscriber IDs from TelephonyManager;
	// those TelephonyManager calls sit outside the try, so an exception from them reaches the
	// caller.
	public static HashMap register(Context context, String phone) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		// A missing device ID is replaced by 0086 plus the phone, e.g. phone 13800000000 gives
		// 008613800000000.
		if (deviceId == null)
			deviceId = "0086" + phone;

		String subscriberId = tm.getSubscriberId();

		if (subscriberId == null) {
			subscriberId = "0000";
		}

		String resultdata = null;
		try {
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append(BASE_URL);
			localStringBuilder.append("mobile/reg?");

			localStringBuilder.append("phone=").append(phone);
			localStringBuilder.append("&invite=").append(INVITE_CODE);
			// The signature covers subscriberId followed by phone, the same values sent as sn and
			// phone, so the fallback above must be applied before this line.
			localStringBuilder.append("&sign=").append(
					Md5Util.md5Salted(subscriberId + phone));
			localStringBuilder.append("&pv=").append(PLATFORM);
			localStringBuilder.append("&v=").append(VERSION);
			localStringBuilder.append("&sn=").append(subscriberId);
			localStringBuilder.append("&imei=").append(deviceId);

			// download returns null for a non-200 status or a caught I/O error; resultdata then
			// stays null and parseMap yields an empty map.
			byte[] localObject = HttpUtil.download(localStringBuilder
					.toString());
			if (localObject != null) {
				resultdata = new String(localObject);
			}
		} catch (Exception e) {
			Log.e("HttpRequest", "autoRegister Exception:" + e.toString());
		}


		return parseMap(resultdata);
	}

	// Requests password recovery for phone; the signature covers only the phone number.
	public static HashMap findPassword(String phone) {
		String resultdata = null;
		try {
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append(BASE_URL);
			localStringBuilder.append("mobile/find_password?");

			localStringBuilder.append("phone=").append(phone);
			localStringBuilder.append("&sign=").append(Md5Util.md5Salted(phone));

			byte[] localObject = HttpUtil.download(localStringBuilder
					.toString());
			if (localObject != null) {
				resultdata = new String(localObject);
			}
		} catch (Exception e) {
			Log.e("HttpRequest", "getRecordList Exception:" + e.toString());
		}


		return parseMap(resultdata);
	}

	// src is fixed at 55 and placed first so every later parameter can start with &.
	public static HashMap charge(String account, PayType payType,
			String cardNo, String cardPwd, CallPlan goods) {
		String resultdata = null;
		try {
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append(BASE_URL);
			localStringBuilder.append("mobile/charge?");
			localStringBuilder.append("src=55");
			localStringBuilder.append("&kcid=").append(account);
			localStringBuilder.append("&cardno=").append(cardNo);
			localStringBuilder.append("&cardpwd=").append(cardPwd);
			// A null payType throws here; the catch logs it and an empty map is returned.
			localStringBuilder
					.append("&paytype=").append(payType.toString());

			// With no goods, goodsId, goodstype, money and buynum are all omitted; buynum carries
			// goods.mode.
			if (goods != null) {
				localStringBuilder.append("&goodsId=").append(goods.goodsId);
				localStringBuilder.append("&goodstype=").append(
						goods.type);
				localStringBuilder.append("&money=").append(goods.price);
				localStringBuilder.append("&buynum=").append(goods.mode);
			}

			// The signature covers only the account, not the card or goods values.
			localStringBuilder.append("&sign=").append(
					Md5Util.md5Salted(account));
			localStringBuilder.append("&pv=").append(PLATFORM);
			localStringBuilder.append("&v=").append(VERSION);
			localStringBuilder.append("&invite=").append(INVITE_CODE);
			localStringBuilder.append("&partner=").append(PARTNER);
			byte[] localObject = HttpUtil.download(localStringBuilder
					.toString());
			if (localObject != null) {
				resultdata = new String(localObject);
			}
		} catch (Exception e) {
			Log.e("HttpRequest", "charge Exception:" + e.toString());
		}


		return parseMap(resultdata);
	}

	// The password is sent as Md5Util.md5 of its plain text and the signature is taken over the
	// username.
	public static HashMap login(String username, String password) {
		String resultdata = null;
		try {
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append(BASE_URL);
			localStringBuilder.append("mobile/login?");
			localStringBuilder.append("account=").append(username);
			localStringBuilder.append("&pwd=").append(Md5Util.md5(password));
			localStringBuilder.append("&sign=").append(
					Md5Util.md5Salted(username));
			localStringBuilder.append("&pv=").append(PLATFORM);
			localStringBuilder.append("&v=").append(VERSION);
			byte[] localObject = HttpUtil.download(localStringBuilder
					.toString());
			if (localObject != null) {
				resultdata = new String(localObject);
			}
		} catch (Exception e) {
			Log.e("HttpRequest", "login Exception:" + e.toString());
		}


		return parseMap(resultdata);
	}

	// Places a call to number for the account phone; display is added only when displayNum is
	// non-null.
	public static HashMap call(String phone, String pwd, String number,
			String displayNum) {
		String resultdata = null;
		try {
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append(BASE_URL);
			localStringBuilder.append("mobile/call?");
			localStringBuilder.append("kcid=").append(phone);

			localStringBuilder.append("&pwd=").append(Md5Util.md5(pwd));
			localStringBuilder.append("&called_number=").append(number);
			localStringBuilder
					.append("&sign=").append(Md5Util.md5Salted(phone));
			localStringBuilder.append("&pv=").append(PLATFORM);
			localStringBuilder.append("&v=").append(VERSION);
			if (displayNum != null)
				localStringBuilder.append("&display=").append(displayNum);

			byte[] localObject = HttpUtil.download(localStringBuilder
					.toString());
			if (localObject != null) {
				resultdata = new String(localObject);
			}
		} catch (Exception e) {
			Log.e("HttpRequest", "call Exception:" + e.toString());
		}


		return parseMap(resultdata);
	}

	// Copies each top-level key and value into a new map, so nested objects stay as JSONObject or
	// JSONArray values; if reading a key fails, entries copied so far are kept.
	private static HashMap toMap(JSONObject json) {
		HashMap map = new HashMap();
		try {
			Iterator keys = json.keys();
			while (true) {
				if (!keys.hasNext()) {
					break;
				}
				String key = keys.next().toString();
				Object value = json.get(key);
				map.put(key, value);
			}
		} catch (Exception e) {
			Log.e("HttpRequest",
					"getMapFromJsonObject Exception:"
							+ e.toString());
		}
		return map;
	}

	// Sends only account, pwd, sign, pv and v, while requestWithValues also appends each entry of
	// values.
	public static JSONObject request(String actionType, String loginName,
			String pwd) {
		return performRequest(actionType, loginName, pwd, null);
	}

	public static JSONObject requestWithValues(String actionType,
			String loginName, String pwd, ContentValues values) {
		return performRequest(actionType, loginName, pwd, values);
	}

	// Both passwords go through Rc4Cipher.encrypt, brandid is fixed at kc and the signature covers
	// userId.
	public static HashMap changePassword(String oldPwd, String newPwd,
			String userId) {
		String resultdata = null;
		try {
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append(BASE_URL);
			localStringBuilder.append("mobile/change_password?");
			localStringBuilder.append("uid=").append(userId);

			localStringBuilder.append("&oldpwd=").append(
					Rc4Cipher.encrypt(oldPwd));
			localStringBuilder.append("&newpwd=").append(
					Rc4Cipher.encrypt(newPwd));
			localStringBuilder
					.append("&sign=").append(Md5Util.md5Salted(userId));

			localStringBuilder.append("&pv=").append(PLATFORM);
			localStringBuilder.append("&v=").append(VERSION);
			localStringBuilder.append("&brandid=kc");
			byte[] localObject = HttpUtil.download(localStringBuilder
					.toString());
			if (localObject != null) {
				resultdata = new String(localObject);
			}
		} catch (Exception e) {
			Log.e("HttpRequest", "resetPassword Exception:" + e.toString());
		}


		return parseMap(resultdata);
	}

	// The URL is BASE_URL + actionType + ?account=..., so actionType is a path with no question
	// mark, e.g. mobile/login. Returns null when the download fails or the reply does not parse as
	// a JSON object.
	private static JSONObject performRequest(String actionType,
			String loginName, String pwd, ContentValues values) {
		String resultdata = null;
		JSONObject jsonObject = null;
		try {
			StringBuilder localStringBuilder = new StringBuilder();

			localStringBuilder.append(BASE_URL);
			localStringBuilder.append(actionType);
			localStringBuilder.append("?account=").append(loginName);
			localStringBuilder.append("&pwd=").append(Md5Util.md5(pwd));
			localStringBuilder
					.append("&sign=").append(Md5Util.md5Salted(loginName));

			localStringBuilder.append("&pv=").append(PLATFORM);

			localStringBuilder.append("&v=").append(VERSION);

			if (values != null) {
				// Entries follow ContentValues iteration order, and each value goes through
				// StringBuilder.append(Object), so a null value becomes the text null.
				for (Map.Entry<String, Object> objObject : values.valueSet()) {
					String key = objObject.getKey();
					Object value = objObject.getValue();
					localStringBuilder.append("&").append(key).append("=")
							.append(value);
				}
			}
			// 只输出地址，不输出带密码的参数
			System.out.println("请求的网络地址：" + BASE_URL + actionType);

			byte[] localObject = HttpUtil.download(localStringBuilder
					.toString());
			if (localObject != null) {
				resultdata = new String(localObject);
				System.out.println("请求返回的数据：" + resultdata);
				jsonObject = new JSONObject(resultdata);
			}

		} catch (Exception e) {
			Log.e("HttpRequest", "requestAction(" + actionType + ") exception:"
					+ e.toString());
		}


		return jsonObject;
	}

	// Returns the raw body of any URL, or null on a non-200 status or caught error.
	public static byte[] fetchBytes(String url) {
		return HttpUtil.download(url);
	}

	// A null string or text that is not a JSON object gives an empty map.
	private static HashMap parseMap(String result) {
		HashMap list = new HashMap();
		try {
			if (result != null) {
				JSONObject myJsonObject = new JSONObject(result);
				list = toMap(myJsonObject);
			}
		} catch (Exception e) {
			Log.e("HttpRequest",
					"getMapFromJsonString Exception:" + e.toString());
		}
		return list;
	}
}
