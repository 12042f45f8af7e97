package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.example.ExampleShopActivity;
import com.cymetor.example.ExampleShopDetailActivity;
import com.cymetor.example.ExampleShopPayActivity;
import com.cymetor.example.ExampleTicketActivity;
import com.ixrozo.extralib.actvity.BaseShopBuyRecoderActivity;
import com.ixrozo.extralib.actvity.ShopAddressActivity;
import com.ixrozo.extralib.b.ShippingAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop library through its README example, after the app's start and a login. */
public class ShopTest extends AppTestBase {

	/** The shop list of a logged-in user, loaded from the server replacement. */
	static ExampleShopActivity shop(String phone) throws Exception {
		login(phone);
		ExampleShopActivity shop = Robolectric.buildActivity(ExampleShopActivity.class).setup().get();
		// The shop is ready once its first product shows on the first tab.
		waitFor(() -> texts(page(shop, 0)).contains("30元话费"));
		return shop;
	}

	/** The view of the pager's page at that index. */
	static View page(Activity activity, int index) {
		// Pager fragments are found by the "android:switcher:<pager id>:<position>" tag that
		// FragmentPagerAdapter gives them.
		Fragment f = ((FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
		// A page not yet created yields an empty view, so texts() finds nothing and waitFor keeps
		// polling instead of failing.
		return f == null || f.getView() == null ? new View(activity) : f.getView();
	}

	/** Opens the detail of the product in that row of the first tab. */
	static ExampleShopDetailActivity detail(ExampleShopActivity shop, int row) {
		ListView list = page(shop, 0).findViewById(R.id.list_view);
		// The position is row + 1 because list position 0 is not a product.
		list.performItemClick(null, row + 1, list.getAdapter().getItemId(row + 1));
		return follow(shop, ExampleShopDetailActivity.class);
	}

	/**
	 * Drags down from y 10 to y 200 at a fixed x, a pull far enough to start a refresh.
	 */
	static void pull(View list) {
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_UP, 200 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 20, e[1], 0));
		}
	}

	@Test
	public void goodsListShowsTwoTabsAndOpensDetail() throws Exception {
		ExampleShopActivity shop = shop("13800000121");
		assertTrue(texts(page(shop, 0)).containsAll(Arrays.asList("30元话费", "移动电源", "剩余20件")));
		assertFalse(texts(page(shop, 0)).contains("蓝牙耳机"));
		// That product belongs to the second tab only.
		assertTrue(texts(page(shop, 1)).contains("蓝牙耳机"));
		shop.findViewById(R.id.shop_tab_second).performClick();
		assertEquals(1, ((ViewPager) shop.findViewById(R.id.view_pager)).getCurrentItem());
		assertTrue(shop.findViewById(R.id.shop_tab_second).isSelected());

		// a product added on the server shows after a pull
		server.mall.addProduct("充值卡", "50元", 48, 50, 5, true, false);
		pull(page(shop, 0).findViewById(R.id.list_view));
		waitFor(() -> texts(page(shop, 0)).contains("充值卡"));
		assertEquals("移动电源", ((TextView) detail(shop, 1).findViewById(R.id.shop_name)).getText().toString());
		// after a rotation both tabs still show their products
		ExampleShopActivity turned = Robolectric.buildActivity(ExampleShopActivity.class).setup().recreate().get();
		waitFor(() -> texts(page(turned, 0)).contains("移动电源") && texts(page(turned, 1)).contains("蓝牙耳机"));
	}

	@Test
	public void detailShowsImagesAndPriceAndAsksForAddress() throws Exception {
		ExampleShopDetailActivity detail = detail(shop("13800000122"), 1);
		assertEquals("￥59", ((TextView) detail.findViewById(R.id.shop_price)).getText().toString());
		assertEquals("￥99", ((TextView) detail.findViewById(R.id.shop_discount)).getText().toString());
		ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
		// two images, and a copy of each at the other end for the loop
		assertEquals(4, banner.getAdapter().getCount());
		List<Object> urls = new ArrayList<>();
		// Only the pages the banner has created are children, so containsAll is used rather than a
		// full comparison.
		for (int i = 0; i < banner.getChildCount(); i++) {
			urls.add(banner.getChildAt(i).getTag());
		}
		assertTrue(urls.containsAll(Arrays.asList(server.url() + "img/4.png", server.url() + "img/5.png")));
		// the image loader shows them
		waitFor(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);

		// Without a saved address, confirm is refused with a toast and the address screen opens.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.add_address).getVisibility());
		detail.findViewById(R.id.confirm).performClick();
		assertEquals("请先填写收货地址", ShadowToast.getTextOfLatestToast());
		follow(detail, ShopAddressActivity.class);
	}

	@Test
	public void addressIsPickedAndSaved() throws Exception {
		ExampleShopDetailActivity detail = detail(shop("13800000123"), 1);
		detail.findViewById(R.id.add_address).performClick();
		ShopAddressActivity address = follow(detail, ShopAddressActivity.class);
		address.findViewById(R.id.address_save).performClick();
		// An empty name is flagged on its field, and the screen stays open.
		assertNotNull(((EditText) address.findViewById(R.id.address_name)).getError());
		assertFalse(address.isFinishing());

		((EditText) address.findViewById(R.id.address_name)).setText("张三");
		((EditText) address.findViewById(R.id.address_phone)).setText("13800000123");
		EditText area = address.findViewById(R.id.address_area);
		// A tap (down, then up) on the area field opens the area picker dialog.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			area.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		// The picker's default choice is matched by pattern, a listed province and city followed
		// by a two-character district, not by one exact value.
		assertTrue(area.getText().toString(), area.getText().toString().matches("(北京市北京市|广东省(广州|深圳)市|浙江省(杭州|宁波)市)..区"));
		((EditText) address.findViewById(R.id.address_street)).setText("人民路1号");
		((EditText) address.findViewById(R.id.address_post_code)).setText("100000");
		address.findViewById(R.id.address_save).performClick();
		assertTrue(address.isFinishing());

		// The saved address is read back from storage, not from the screen.
		assertEquals("人民路1号", ShippingAddress.load().getStreet());
		// back on the detail, the address shows
		detail = Robolectric.buildActivity(ExampleShopDetailActivity.class, detail.getIntent()).setup().get();
		assertEquals(View.GONE, detail.findViewById(R.id.add_address).getVisibility());
		// The format is name and phone, a newline, then area, street, a space and the post code.
		assertEquals("张三 13800000123\n" + area.getText() + "人民路1号 100000",
				((TextView) detail.findViewById(R.id.address_text)).getText().toString());
	}

	@Test
	public void payOpensAnOrderAndAnswersUnpaid() throws Exception {
		ExampleShopDetailActivity detail = detail(shop("13800000124"), 0);
		// This product needs no address, so confirm goes straight to payment.
		assertEquals(View.GONE, detail.findViewById(R.id.add_address).getVisibility());
		detail.findViewById(R.id.confirm).performClick();
		ExampleShopPayActivity pay = follow(detail, ExampleShopPayActivity.class);
		assertEquals("应付金额：28元", ((TextView) pay.findViewById(R.id.shop_info)).getText().toString());
		// The order count is taken before paying, and the test waits for exactly one more order
		// plus the toast.
		int orders = server.mall.orders.size();
		pay.findViewById(R.id.pay_option_one).performClick();
		waitFor(() -> server.mall.orders.size() == orders + 1 && ShadowToast.getTextOfLatestToast() != null);
		assertEquals(pay.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());
		// Row 0 of the first tab is goods id 1.
		assertEquals(1, server.mall.orders.get(orders).get("goodsId"));
	}

	@Test
	public void recordsListAfterRefresh() throws Exception {
		// before the shop list was ever loaded no records are kept, and the lists stay empty
		Robolectric.buildActivity(BaseShopBuyRecoderActivity.class).setup();
		ExampleShopActivity shop = shop("13800000125");
		shop.findViewById(R.id.title_right).performClick();
		BaseShopBuyRecoderActivity records = follow(shop, BaseShopBuyRecoderActivity.class);
		waitFor(() -> texts(page(records, 0)).contains("暂无购买记录"));

		Map<String, Object> order = new LinkedHashMap<>();
		order.put("orderId", "SC99");
		order.put("orderTime", 0L);
		order.put("goodsId", 2);
		order.put("account", server.account("13800000125").account);
		order.put("phone", "13800000125");
		server.mall.orders.add(order);
		pull(page(records, 0).findViewById(R.id.list_view));
		waitFor(() -> texts(page(records, 0)).contains("SC99"));
		assertTrue(texts(page(records, 0)).contains("移动电源"));
		// the latest orders of everyone, newest first
		pull(page(records, 1).findViewById(R.id.list_view));
		// The second page lists everyone's latest orders, newest first, so the order just added is
		// row 0.
		waitFor(() -> texts(page(records, 1)).get(0).equals("13800000125 购买了 移动电源 20 件。"));
	}

	@Test
	public void ticketCodeIsSaved() throws Exception {
		login("13800000126");
		ExampleTicketActivity ticket = Robolectric.buildActivity(ExampleTicketActivity.class).setup().get();
		assertEquals("95105105", ((TextView) ticket.findViewById(R.id.ticket_phone)).getText().toString());
		((EditText) ticket.findViewById(R.id.ticket_code)).setText("A1B2C3");
		ticket.findViewById(R.id.confirm).performClick();
		assertTrue(ticket.isFinishing());
		// The code is kept under "Code" in the "Ticket" preferences, and a fresh screen fills its
		// field from there.
		assertEquals("A1B2C3", ticket.getSharedPreferences("Ticket", Context.MODE_PRIVATE).getString("Code", ""));
		ticket = Robolectric.buildActivity(ExampleTicketActivity.class).setup().get();
		assertEquals("A1B2C3", ((EditText) ticket.findViewById(R.id.ticket_code)).getText().toString());
	}
}
