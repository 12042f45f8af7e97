/*
 * Lists recharge plans. onCreate reads the JSON cached under "chargeJson" in per-account
 * preferences, or the bundled raw resource if there is none, and initData turns it into one row
 * per CallPlan. Tapping a row uses its index tag to open RechargeWayActivity with that plan.
 * onResume starts a GoodsLoadCallback task only while the static shouldLoadGoods flag is true,
 * clearing it first. The title's right button opens the calling activity.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.AsyncResultTask;
import com.ixrozo.lib.phone.CallPlan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  
 * 充值界面
 *
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout chargeListLayout;
	
	List goodsList;
	
	/**
	 * Static, so once onResume clears it, later instances of this screen skip the load too until
	 * it is set to true again.
	 */
	public static boolean shouldLoadGoods = true;
	
	/**
	 * Rebuilds goodsList on each call and reads only the "list" of the first "goodsList" entry. If
	 * parsing fails part way, the plans read before the failure are still shown.
	 */
	void initData(JSONObject json){
		goodsList = new ArrayList();
		try {
			String msg = "init data:" + json.toString();
			JSONArray goodsListsArr = json.getJSONArray("goodsList");
			JSONArray goodsArr = goodsListsArr.getJSONObject(0).getJSONArray("list");
			for(int i = 0 ; i < goodsArr.length() ; i++){
				CallPlan plan = new CallPlan();
				JSONObject item = goodsArr.getJSONObject(i);
				plan.title = item.isNull("title") ? null : item.getString("title");
				plan.gift = item.isNull("gift") ? null : item.getString("gift");
				// price and type are required: getInt throws when they are missing, which ends the
				// loop, unlike the nullable string fields.
				plan.price = item.getInt("price");
				plan.detail = item.isNull("detail") ? null : item.getString("detail");
				plan.type = item.getInt("type");
				plan.tag = item.isNull("tag") ? null : item.getString("tag");
				plan.goodsId = item.isNull("goodsId") ? null : item.getString("goodsId");
				goodsList.add(plan);
			}
		} catch (Exception ex) {
			String msg = "initData exception:" + ex.getMessage();
			Log.e("RechargeActivity", msg);
		}
		// With no parsed plans, the existing rows are left as they are.
		if (goodsList.size() > 0) {
			chargeListLayout.removeAllViews();
			for (int i = 0 ; i < goodsList.size() ; i++ ) {
				CallPlan plan = (CallPlan)goodsList.get(i);
				View layout = LinearLayout.inflate(this, R.layout.include_charge_item, null);
				TextView nameTV = (TextView)layout.findViewById(R.id.tv_name);
				TextView giftTV = (TextView)layout.findViewById(R.id.tv_gift);
				nameTV.setText(plan.title);
				
				int stringDrawableRes = 0;
				String tag = plan.tag;
				// "hot" is matched ignoring case, and the other tags only exactly. An unknown tag
				// gets no icon (resource 0) but still the red colour, because it is not empty.
				if ("hot".equalsIgnoreCase(tag)) {
					stringDrawableRes = R.drawable.hot_icon;
				}else if("特惠".equals(tag)){
					stringDrawableRes = R.drawable.special_icon;
				}else if("促销".equals(tag)){
					stringDrawableRes = R.drawable.ic_reward;
				}
				else if("限时促销".equals(tag)){
					stringDrawableRes = R.drawable.ic_timer_reward;
				}
				nameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, stringDrawableRes, 0);
				int color = TextUtils.isEmpty(tag) ? R.drawable.color_black2white
						: R.drawable.color_red2white;
				nameTV.setTextColor(getResources().getColorStateList(color));
				giftTV.setText(plan.detail);
				giftTV.setVisibility(TextUtils.isEmpty(plan.detail) ? View.GONE
						: View.VISIBLE);
				// The tag is the row's index in goodsList, which onClick reads back to pick the
				// plan.
				layout.setTag(i);
				layout.setOnClickListener(this);
				chargeListLayout.addView(layout);
			}
		}
	}

	/**
	 * 获取当前用户私有的充值选项数据，key 为 cn.tallk.charge. 加用户标识。
	 */
	public final SharedPreferences getChargePrefs() {
		// The preference file name ends with AppState's account, so each account gets its
		// own cached goods.
		return getSharedPreferences(
				"cn.tallk.charge." + AppState.getInstance().account,
				MODE_PRIVATE);
	}
	
	@Override
    protected final void onTitleRightIcon(int index){
		AppUtils.startCallingActivity(RechargeActivity.this);
	}
	
	@Override
	public void onClick(View v) {
		int position = (Integer)v.getTag();
		Intent intent = new Intent(RechargeActivity.this,RechargeWayActivity.class);
        intent.putExtra("goods", (CallPlan)goodsList.get(position));
        startActivityWithAnim(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_recharge);
		setTitleText("充值");
		setTitleButton("客服", 0);
		
		chargeListLayout = (LinearLayout) this.findViewById(R.id.ll_charge_list);
		chargeListLayout.removeAllViews();
		try{
			// Cached JSON takes priority over the bundled R.raw.charge default.
			String jsonString = getChargePrefs().getString("chargeJson", null);
			if (jsonString == null) {
				jsonString = readRawResource(R.raw.charge);
			}
			initData(new JSONObject(jsonString));
		}catch(Exception ex){
			// Bad or unreadable JSON is only logged, which leaves the list empty.
			Log.e("RechargeActivity", "get jsonString exception:\t" + ex.getMessage());
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (shouldLoadGoods) {
			shouldLoadGoods = false;
			// The flag is cleared before the task starts, so resuming again does not start a
			// second load.
			new AsyncResultTask(this, new GoodsLoadCallback(this)).start();
		}
	}
}
