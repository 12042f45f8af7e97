package com.ixrozo.extralib.support;

import java.security.MessageDigest;

/**
 * MD5 digests for the request protocol: passwords are sent as md5, and each request is signed
 * with md5Salted of its account.
 */
public final class Md5Util {
	/** The project's own salt for request signatures. */
	public static final String SALT = "cymetor.sign";

	private Md5Util() {
	}

	/** The lower-case hex MD5 of the UTF-8 bytes of s. */
	public static String md5(String s) {
		try {
			// Any failure, a null s included, is thrown as an unchecked IllegalStateException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff keeps bytes above 127 positive, so each byte gives exactly two hex
				// digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The signature of s: md5 of s followed by the salt. */
	public static String md5Salted(String s) {
		return md5(s + SALT);
	}
}
