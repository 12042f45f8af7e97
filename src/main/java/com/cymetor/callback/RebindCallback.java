/*
 * Lets the host activity learn that the first rebind step's code check passed.
 */
package com.cymetor.callback;

public interface RebindCallback {
	void onVerified();
}
