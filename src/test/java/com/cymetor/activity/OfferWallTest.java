package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.dm.android.DMOfferActivity;
import cn.dm.android.request.UserSession;
import cn.dm.android.ui.OfferListView;

import com.cymetor.R;
import com.cymetor.example.ExampleWallActivity;
import com.ixrozo.ads.AdBrower;
import com.ixrozo.ads.AdDetailActivity;
import com.ixrozo.ads.AdManager;
import com.ixrozo.ads.AppData;
import com.ixrozo.ads.HorizontalListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wall screen and its two walls: the ad SDK's app list and the offer-wall SDK's offers. */
public class OfferWallTest extends AppTestBase {

	@BeforeClass
	public static void offers() {
		// Runs once for the class and points the offer SDK at the stub server before any wall is
		// built. The two offers are worth 30 and 50 points.
		System.setProperty("offers.server", server.url() + "a");
		server.offerWall.addOffer("1", "记账本", "task1", 30, 100, true);
		server.offerWall.addOffer("2", "天气", "task2", 50, 600000, false);
	}

	/** After a login, the example's wall screen. */
	static ExampleWallActivity wall(String phone) throws Exception {
		login(phone);
		// The wall is built directly after login and is not followed from a started intent.
		return Robolectric.buildActivity(ExampleWallActivity.class).setup().get();
	}

	@Test
	public void wallKeepsChannelAndUser() throws Exception {
		ExampleWallActivity wall = wall("13800000131");
		assertEquals("赚积分", ((TextView) wall.findViewById(R.id.title)).getText().toString());
		// The wall hands its channel and the logged-in account to the SDK's UserSession.
		assertEquals("example-channel", UserSession.getPpid(wall));
		assertEquals(server.account("13800000131").account, UserSession.getUserId(wall));
	}

	@Test
	public void appListShowsAppsAndDetail() throws Exception {
		AppData app = new AppData("com.example.notes", "记事本", "随手记", "2.1M", "1.0", "一个记事本",
				"", new String[] { "", "" }, server.url() + "download/notes.apk", "20", false);
		// AdManager.apps is static, so this app stays listed for later tests unless they clear it.
		AdManager.apps.add(app);
		ExampleWallActivity wall = wall("13800000132");
		wall.findViewById(R.id.offers_wall).performClick();
		AdBrower list = follow(wall, AdBrower.class);
		ListView apps = list.findViewById(R.id.lv_ads);
		waitFor(() -> apps.getAdapter().getCount() == 1);
		View row = apps.getAdapter().getView(0, null, apps);
		assertEquals("记事本", ((TextView) row.findViewById(R.id.tv_appname)).getText().toString());
		apps.performItemClick(row, 0, 0);
		AdDetailActivity detail = follow(list, AdDetailActivity.class);
		// The detail strip has one entry per element of the two-element image array.
		assertEquals(2, ((HorizontalListView) detail.findViewById(R.id.listview)).getAdapter().getCount());
		TextView state = detail.findViewById(R.id.tv_state);
		assertEquals("下载", state.getText().toString());
		state.performClick();
		DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
		// The click starts a download, and marking it running turns the label to "下载中".
		shadowOf(shadowOf(downloads).getRequest(app.getDownloadId(detail))).setStatus(DownloadManager.STATUS_RUNNING);
		waitFor(() -> "下载中".equals(state.getText().toString()));
	}

	@Test
	public void awardShowsWhenAnInstalledAppIsRemovedAndDownloaded() throws Exception {
		AdManager.apps.clear();
		AppData app = new AppData("com.example.maps", "地图", "", "1M", "1.0", "", "", new String[0],
				server.url() + "download/maps.apk", "30", false);
		AdManager.apps.add(app);
		PackageInfo installed = new PackageInfo();
		installed.packageName = app.getAppId();
		// Installed before the wall opens, so the award starts hidden. It shows once the app is
		// removed and its download is started.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		ExampleWallActivity wall = wall("13800000251");
		wall.findViewById(R.id.offers_wall).performClick();
		AdBrower list = follow(wall, AdBrower.class);
		ListView apps = list.findViewById(R.id.lv_ads);
		waitFor(() -> apps.getAdapter().getCount() == 1);
		apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
		AdDetailActivity detail = follow(list, AdDetailActivity.class);
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_award).getVisibility());
		shadowOf(detail.getPackageManager()).deletePackage(app.getAppId());
		detail.findViewById(R.id.tv_state).performClick();
		waitFor(() -> detail.findViewById(R.id.tv_award).getVisibility() == View.VISIBLE);
		// Clears the static list so this app is not carried into other tests.
		AdManager.apps.clear();
	}

	@Test
	public void emptyAppListShowsEmptyImage() throws Exception {
		AdManager.apps.clear();
		ExampleWallActivity wall = wall("13800000134");
		wall.findViewById(R.id.offers_wall).performClick();
		AdBrower list = follow(wall, AdBrower.class);
		waitFor(() -> list.findViewById(R.id.iv_noapp_ad).isShown());
		assertEquals(View.GONE, list.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void offerWallSettlesMissionWithPoints() throws Exception {
		ExampleWallActivity wall = wall("13800000133");
		wall.findViewById(R.id.app_wall).performClick();
		// The wall's button starts the SDK's offer screen, which is built from that started
		// intent.
		ActivityController<DMOfferActivity> c = Robolectric.buildActivity(DMOfferActivity.class,
				shadowOf(wall).getNextStartedActivity()).setup();
		// The SDK's view is the first child of the content frame.
		OfferListView view = (OfferListView) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> view.list.getCount() == 2);
		// Each row reads as the name, two spaces, then "+" and the points.
		assertEquals("记账本  +30", view.list.getItemAtPosition(0).toString());
		assertTrue(view.mark.isShown());
		view.list.performItemClick(null, 0, 0);
		String account = server.account("13800000133").account;
		waitFor(() -> server.offerWall.points(account) == 30);
		// A resume asks for the points again. The dialog is checked inside the block, before the
		// reply can close it.
		synchronized (server.offerWall) { // while the points query waits, its wait dialog stays open
			c.pause().resume();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		}
		waitFor(() -> "我的积分: 30".equals(view.points.getText().toString()));
		// a mission left before its time earns nothing
		view.list.performItemClick(null, 1, 1);
		// Coming back after the second offer checks that mission. It falls short, so a toast says
		// so and the points stay at 30.
		c.pause().resume();
		waitFor(() -> "天气 还差一点点就能获得积分奖励哦，再回去使用吧".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(30, server.offerWall.points(account));
	}
}
