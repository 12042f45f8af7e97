/*
 * Reacts to phone-state broadcasts. On ringing, if autoAnswerEnabled is set, it records the number
 * and the ring time, starts AutoAnswerIntentService, and clears the flag so that only one call is
 * handled. Going off-hook within 4000 ms of that ring sends a com.ixrozo.phone.offhook broadcast.
 * The following idle state gives the number to CallLogManager and clears it.
 */
package com.ixrozo.lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixrozo.lib.calllog.CallLogManager;

public class PhoneReceiver extends BroadcastReceiver {
	
	public static boolean autoAnswerEnabled = false;
	
	/**
	 * Static because the ringing, off-hook and idle states arrive as separate onReceive calls that
	 * must share this state.
	 */
	private static long ringStartTime = 0;
	
	private static String incomingNumber;

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if(state != null){
			if(state.equals(TelephonyManager.EXTRA_STATE_RINGING)){
				if (autoAnswerEnabled) {
					incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
					if (TextUtils.isEmpty(incomingNumber)) {
						// A placeholder keeps the number non-empty, so the idle and off-hook
						// branches still act on calls with no number.
						incomingNumber = "Unknow";
					}
					
					ringStartTime = System.currentTimeMillis(); 
					
					context.startService(new Intent(context, AutoAnswerIntentService.class));	
					
					autoAnswerEnabled = false;
					
				}
			} else 	if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
				if (!TextUtils.isEmpty(incomingNumber)) {
					
					CallLogManager.getInstance().activeNumber = new String(incomingNumber);
					incomingNumber = null;
				}	
			} else  if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
				if (!TextUtils.isEmpty(incomingNumber)) {
					// For example, a ring at time t followed by off-hook at t+3000 ms sends the
					// broadcast, but off-hook at t+5000 ms does not.
					if (System.currentTimeMillis() - ringStartTime < 4000) {
						context.sendBroadcast(new Intent("com.ixrozo.phone.offhook"));
					}
				}
			}
		}			
	}
}
