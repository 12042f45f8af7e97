package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cymetor.R;
import com.cymetor.model.Message2;
import com.cymetor.service.DotalkService;
import com.cymetor.stub.ServerReplacement;
import com.ixrozo.lib.calllog.ApkDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** Notices (J23), the message centre and earn screen (J24), the ad banner (J25) and the update check (J26). */
public class NoticeTest extends AppTestBase {
	/**
	 * Kept so that stopService can destroy it. It stays null when a test never starts the service.
	 */
	private ServiceController<DotalkService> service;

	/** Logs in with two notices waiting on the server, and runs the notice service as the login asks. */
	MainTabActivity loginWithNotices(String phone) throws Exception {
		ServerReplacement.Account account = server.addAccount(phone, "123456");
		server.addNews(account, "签到有礼", "今天签到送(10分钟)", "EarnActivity", "活动", "pop");
		server.addNews(account, "系统维护", "今晚系统维护一小时", "", "系统", "push");
		return loginWithService(phone);
	}

	/** Logs in, runs the notice service as the login asks, and closes the first login's welcome notice. */
	MainTabActivity loginWithService(String phone) throws Exception {
		MainTabActivity main = login(phone);
		Intent intent;
		// Other services may be started first and are skipped. If none has the login action, the
		// queue runs empty and the null intent throws.
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!"cn.tallk.login".equals(intent.getAction()));
		// Starts the service with flags 0 and start id 1.
		service = Robolectric.buildService(DotalkService.class, intent).create().startCommand(0, 1);
		// A first login shows a welcome notice with the account and password, and cancel closes
		// it.
		waitFor(() -> dialogShows("恭喜你，注册成功。您的陌聊帐号是：" + server.account(phone).account + "， 密码是：123456"));
		clickDialog(R.id.btn_cancel);
		return main;
	}

	@After
	public void stopService() {
		if (service != null) {
			service.destroy();
		}
	}

	/**
	 * False when there is no dialog yet or the latest is dismissed. The text must equal one view's
	 * whole text, not just part of it.
	 */
	static boolean dialogShows(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
	}

	/**
	 * Acts on the latest dialog only, and throws if none was ever shown.
	 */
	static void clickDialog(int buttonId) {
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
	}

	@Test
	public void noticesPopAndNotify() throws Exception {
		MainTabActivity main = loginWithNotices("13800000091");
		// The "pop" notice shows as a dialog, and OK follows its action to EarnActivity.
		waitFor(() -> dialogShows("今天签到送(10分钟)"));
		clickDialog(R.id.btn_ok);
		follow(main, EarnActivity.class);
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The "push" notice goes to the notification bar instead, and its intent opens the message
		// centre for its category.
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("系统", open.getStringExtra("category"));
		// Only the unread push notice is counted.
		assertEquals("1", ((TextView) main.findViewById(R.id.tv_notice_count)).getText().toString());
	}

	@Test
	public void messageCentreListsAndDeletes() throws Exception {
		MainTabActivity main = loginWithNotices("13800000092");
		waitFor(() -> dialogShows("今天签到送(10分钟)"));
		clickDialog(R.id.btn_cancel);
		BaseActivity.slideActivity(main, "EarnActivity");
		EarnActivity earn = follow(main, EarnActivity.class);
		ViewGroup rows = earn.findViewById(R.id.ll_news_content);
		waitFor(() -> texts(rows).containsAll(Arrays.asList("活动", "系统")));
		earn.findViewById(R.id.item_vip).performClick();
		assertEquals(DisplayActivity.class.getName(), shadowOf(earn).getNextStartedActivity().getComponent().getClassName());
		// Row order is not fixed, so the row is picked by its "系统" text.
		View row = rows.getChildAt(texts(rows.getChildAt(0)).contains("系统") ? 0 : 1);
		// The icon becomes a StateListDrawable once it has loaded.
		waitFor(() -> ((ImageView) row.findViewById(R.id.iv_icon)).getDrawable() instanceof StateListDrawable);
		assertTrue(row.findViewById(R.id.tv_message_count).isShown());
		row.performClick();
		MessageActivity centre = follow(earn, MessageActivity.class);
		ListView list = centre.findViewById(R.id.lv_message);
		assertEquals(1, list.getAdapter().getCount());
		// Opening the centre marks the notice read, which rebuilds the rows and hides the unread
		// badge.
		waitFor(() -> rows.getChildAt(0) != row && !rows.findViewById(R.id.tv_message_count).isShown());
		// A long press on the only item, then confirming, deletes it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		clickDialog(R.id.btn_ok);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void bannerShowsServedImagesAndFollowsTap() throws Exception {
		server.addAd("EarnActivity", "SigninActivity");
		server.addAd("EarnActivity", "DisplayActivity");
		MainTabActivity main = login("13800000093");
		BaseActivity.slideActivity(main, "EarnActivity");
		EarnActivity earn = follow(main, EarnActivity.class);
		ViewFlipper flipper = earn.findViewById(R.id.vffree);
		waitFor(() -> flipper.getChildCount() == 2);
		assertTrue(earn.findViewById(R.id.adsView).isShown());
		// 100 ms on the clock flips the banner to its second image.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(((ViewGroup) earn.findViewById(R.id.dotView)).getChildAt(0).isEnabled());
		flipper.getCurrentView().performClick();
		follow(earn, DisplayActivity.class);
	}

	@Test
	public void updateOfferedAndDownloadedBringsInstallPrompt() throws Exception {
		// The server offers version 2. The finally block puts it back to 1 so the second check
		// finds no update and other tests see none.
		server.versionCode = 2;
		server.description = "新版本: 更快的回拨";
		MainTabActivity main;
		UserCenterActivity centre;
		try {
			main = loginWithService("13800000094");
			waitFor(() -> dialogShows("新版本: 更快的回拨"));
			clickDialog(R.id.btn_ok);
			main.findViewById(R.id.button4).performClick();
			centre = Robolectric.buildActivity(UserCenterActivity.class,
					shadowOf(shadowOf(main.getTabHost()).getSpecByTag("UserCenterActivity")).getContentAsIntent())
					.setup().get();
			centre.findViewById(R.id.setuprage).performClick();
			waitFor(() -> dialogShows("新版本: 更快的回拨") && dialogShows("立即升级"));
			clickDialog(R.id.btn_cancel);
		} finally {
			server.versionCode = 1;
		}
		centre.findViewById(R.id.setuprage).performClick();
		waitFor(() -> dialogShows("当前已是最新版本"));

		// The download started by accepting the update. It is marked successful, and an empty file
		// is made at its destination for the completion handler to find.
		long id = ApkDownloader.getInstance().getDownloadId(main);
		DownloadManager.Request request = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		File apk = new File(shadowOf(request).getDestination().getPath());
		apk.getParentFile().mkdirs();
		new FileOutputStream(apk).close();
		// Only a completion broadcast carrying this download's id brings up the install prompt.
		main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		DialogAct prompt = follow(main, DialogAct.class);
		assertTrue(texts(prompt.findViewById(R.id.dialog)).contains("\ncom.cymetor.apk已下载完成！\n"));
		prompt.findViewById(R.id.btnOk).performClick();
		// OK starts the installer for the APK MIME type.
		assertEquals("application/vnd.android.package-archive", shadowOf(prompt).getNextStartedActivity().getType());
	}

	@Test
	public void dialogActModes() throws Exception {
		MainTabActivity main = login("13800000095");
		// The sign-in broadcast's title and content fill DialogAct, and its OK opens
		// SigninActivity.
		main.sendBroadcast(new Intent("cn.tallk.signin").putExtra("title", "签到提醒").putExtra("content", "今天还没有签到"));
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		DialogAct signin = follow(main, DialogAct.class);
		assertEquals(Arrays.asList("签到提醒", "今天还没有签到", "确定", "取消"), texts(signin.findViewById(R.id.dialog)));
		signin.findViewById(R.id.btnOk).performClick();
		assertEquals(SigninActivity.class.getName(), shadowOf(signin).getNextStartedActivity().getComponent().getClassName());

		Message2 notice = new Message2();
		notice.setTitle("新活动");
		notice.setContent("邀请好友送(20分钟)");
		notice.setAction("EarnActivity");
		DialogAct pop = Robolectric.buildActivity(DialogAct.class,
				new Intent("cn.tallk.notice.pop").putExtra("news", notice)).setup().get();
		// In pop mode, the cancel button is the one that opens the notice's action.
		pop.findViewById(R.id.btnCancel).performClick();
		assertEquals(EarnActivity.class.getName(), shadowOf(pop).getNextStartedActivity().getComponent().getClassName());

		DialogAct regist = Robolectric.buildActivity(DialogAct.class, new Intent("firstRegist")).setup().get();
		assertTrue(texts(regist.findViewById(R.id.dialog)).toString().contains("你的账号：" + server.account("13800000095").account));
		regist.findViewById(R.id.btnOk).performClick();
		// The registration dialog finishes after a delay, which 600 ms of clock covers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(regist.isFinishing());
	}
}
