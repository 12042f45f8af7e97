package com.ixrozo.extralib.support;

/**
 * Hears the result of an online payment that PayHelper makes; subclasses show it.
 */
public class PayCallback {

	/**
	 * Both methods do nothing unless overridden. msg is a text from the library's resources.
	 */
	public void onSuccess(String msg) {
	}

	public void onFailure(String msg) {
	}
}
