package com.cymetor.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Part of the server replacement (see ServerReplacement): the actions of the earn menu's screens,
 * daily sign-in, computed from the state kept on each Account.
 */
final class EarnActions {
	/** Call minutes a sign-in adds to the balance, at the 0.15 yuan a minute of Account.minutes(). */
	static final int SIGNIN_MINUTES = 3;

	/** mobile/initCheckinPage (today's state) and mobile/doCheckin (one sign-in a day). */
	Map<String, Object> signin(ServerReplacement.Account a, boolean checkin, Map<String, Object> r) {
		String today = day(0);
		if (checkin) {
			if (today.equals(a.signedOn)) {
				r.put("result", 5);
				r.put("reason", "今天已经签到过了, 请明天再来");
				return r;
			}
			a.signRow = day(-1).equals(a.signedOn) ? a.signRow + 1 : 1;
			a.signedOn = today;
			a.signDays++;
			a.signMinutes += SIGNIN_MINUTES;
			a.balance += SIGNIN_MINUTES * 0.15;
			r.put("content", "签到成功, 获赠" + SIGNIN_MINUTES + "分钟通话时长");
		}
		r.put("total", a.signMinutes);
		r.put("totalData", a.signDays);
		r.put("continueDay", a.signRow);
		r.put("signed", today.equals(a.signedOn) ? 1 : 0);
		return r;
	}

	private static String day(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}
}
