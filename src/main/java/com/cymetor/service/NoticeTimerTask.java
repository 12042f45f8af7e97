/*
 * Timer callback that queries news on each tick and, in mode 1, returns to mode 0 after ten ticks,
 * which is twenty minutes.
 */
package com.cymetor.service;

import java.util.TimerTask;

final class NoticeTimerTask extends TimerTask {
	
	final DotalkService service;
	
	NoticeTimerTask(DotalkService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		service.queryNews();
		service.tickCount++;
		if (service.noticeMode == 1 && service.tickCount >= 10) {
			service.setNoticeMode(0);
		}
	}
}
