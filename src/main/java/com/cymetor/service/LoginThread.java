/*
 * Worker thread run after login. On a first login it queues a popup carrying the AppState account
 * and password and broadcasts it. It then waits two seconds before querying news and checking for
 * an upgrade, which keeps that network work off the caller's thread.
 */
package com.cymetor.service;

import android.content.Intent;

import com.cymetor.model.Message2;
import com.cymetor.notice.MessageHelper;
import com.ixrozo.extralib.support.AppState;

final class LoginThread extends Thread {
	
	final DotalkService service;
	private final boolean firstLogin;
	
	LoginThread(DotalkService service, boolean firstLogin) {
		this.service = service;
		this.firstLogin = firstLogin;
	}
	
	@Override
	public final void run() {
		try {
			if (firstLogin) {
				Message2 news = new Message2();
				news.setTitle("");
				news.setContent(String.format("恭喜你，注册成功。您的陌聊帐号是：%s， 密码是：%s",
						AppState.getInstance().account,
						AppState.getInstance().password));
				MessageHelper.getInstance().enqueue(AppState.getInstance().account, news);
				Intent intent = new Intent("cn.tallk.notice.pop");
				service.sendBroadcast(intent);
			}
			Thread.sleep(2000);
			service.queryNews();
			service.checkUpgrade(service);
		} catch (InterruptedException e) {e.printStackTrace();}
	}
}
