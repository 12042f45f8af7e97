package com.ixrozo.extralib.support;

/**
 * RC4 for the passwords that mobile/change_password carries.
 */
public final class Rc4Cipher {
	/** The project's own key. */
	public static final String KEY = "cymetor.rc4";

	private Rc4Cipher() {
	}

	/** RC4 of the UTF-8 bytes of plain under KEY, as lower-case hex. */
	public static String encrypt(String plain) {
		try {
			byte[] data = plain.getBytes("UTF-8");
			byte[] key = KEY.getBytes("UTF-8");
			int[] s = new int[256];
			for (int i = 0; i < 256; i++) {
				s[i] = i;
			}
			// Key scheduling reads key bytes as unsigned and repeats the key over the 256 steps.
			for (int i = 0, j = 0; i < 256; i++) {
				j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
				int t = s[i];
				s[i] = s[j];
				s[j] = t;
			}
			StringBuilder sb = new StringBuilder();
			// The state is rebuilt on each call, so equal input always gives equal output. Each
			// byte becomes two hex digits; for example, "abc" gives 6 digits.
			for (int n = 0, i = 0, j = 0; n < data.length; n++) {
				i = (i + 1) & 0xff;
				j = (j + s[i]) & 0xff;
				int t = s[i];
				s[i] = s[j];
				s[j] = t;
				sb.append(String.format("%02x", (data[n] ^ s[(s[i] + s[j]) & 0xff]) & 0xff));
			}
			return sb.toString();
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
