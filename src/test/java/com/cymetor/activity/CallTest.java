package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cymetor.R;
import com.ixrozo.lib.service.AutoAnswerIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7 dial and call, its number checks and the server's refusals; J12 the callback answered. */
public class CallTest extends KeypadTestBase {

	/** Types the keys, presses the call button and opens the calling screen it asks for. */
	static CallingActivity dial(KeypadActivity keypad, String keys) {
		// Pressing DeleteCharacterButton places the call.
		type(keypad, keys);
		keypad.findViewById(R.id.DeleteCharacterButton).performClick();
		return follow(keypad, CallingActivity.class);
	}

	static String dialogText() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
	}

	@Test
	public void typedNumberIsCalledAndLogged() throws Exception {
		KeypadActivity keypad = keypad(login("13800000051"));
		server.account("13800000051").balance = 10;
		// "<" removes the last typed digit, so 13900071009<1 dials 13900071001.
		CallingActivity calling = dial(keypad, "13900071009<1");
		assertEquals("13900071001", calling.getIntent().getStringExtra("phone"));
		waitFor(() -> server.calls().stream().anyMatch(c -> c.number.equals("13900071001")));
		waitFor(() -> keypad.callAdapter.getCount() > 0
				&& "13900071001".equals(keypad.callAdapter.getCallLog(0).getNumber()));
		assertEquals(calling.getString(R.string.calling_waitrecv), calling.callStateView.getText().toString());
		assertEquals("", keypad.numberInput.getText().toString());
	}

	@Test
	public void keypadRejectsShortNumbers() throws Exception {
		KeypadActivity keypad = keypad(login("13800000052"));
		shadowOf(keypad).getNextStartedActivity(); // the first login's guide overlay
		// Six digits are refused as malformed. A lone 7 or 8 asks for an area code.
		String[][] cases = { { "123456", "号码格式错误" }, { "7", "固话前请加拨区号" }, { "8", "固话前请加拨区号" } };
		for (String[] keysAndToast : cases) {
			type(keypad, keysAndToast[0]);
			keypad.findViewById(R.id.DeleteCharacterButton).performClick();
			assertEquals(keysAndToast[1], ShadowToast.getTextOfLatestToast());
		}
		// None of the cases may open the calling screen.
		assertNull(shadowOf(keypad).getNextStartedActivity());
		// A long press on DigitButton12 clears the whole input.
		keypad.findViewById(R.id.DigitButton12).performLongClick();
		assertEquals("", keypad.numberInput.getText().toString());
	}

	@Test
	public void serverRefusalsAreShown() throws Exception {
		KeypadActivity keypad = keypad(login("13800000053"));
		CallingActivity calling = dial(keypad, "13900073001");
		// Until a balance is set the server refuses the call. Cancelling that dialog must finish
		// the calling screen.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog noBalance = ShadowDialog.getLatestDialog();
		assertTrue(dialogText().contains(calling.getString(R.string.calling_nobalance)));
		noBalance.findViewById(R.id.btn_cancel).performClick();
		assertTrue(calling.isFinishing());

		server.account("13800000053").balance = 10;
		keypad.findViewById(R.id.DigitButton12).performLongClick();
		CallingActivity calling400 = dial(keypad, "4008001234");
		// Compared by identity, to wait for a dialog newer than the balance one.
		waitFor(() -> ShadowDialog.getLatestDialog() != noBalance);
		assertTrue(dialogText().contains("很抱歉，" + calling400.getString(R.string.app_name) + "暂不支持拨打400电话！"));
	}

	@Test
	public void callbackIsAnswered() throws Exception {
		KeypadActivity keypad = keypad(login("13800000054"));
		server.account("13800000054").balance = 10;
		CallingActivity calling = dial(keypad, "13900074001");
		waitFor(() -> calling.getString(R.string.calling_waitrecv).equals(calling.callStateView.getText().toString()));
		Application app = RuntimeEnvironment.getApplication();
		// Drains every earlier service start, so the next one comes from the ringing broadcast.
		while (shadowOf(app).getNextStartedService() != null) {
		}
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(AutoAnswerIntentService.class.getName(), service.getComponent().getClassName());
		// The recorded service intent is run here by hand.
		Robolectric.buildIntentService(AutoAnswerIntentService.class, service).create().handleIntent();
		// Offhook after the answer must finish the calling screen.
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
		assertTrue(calling.isFinishing());
	}

	/** The phone's call state changes, as the telephony side broadcasts it. */
	static void phoneState(String state) {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, state);
		intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "02000000001");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
