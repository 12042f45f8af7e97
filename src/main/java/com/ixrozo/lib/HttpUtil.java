/*
 * Performs a blocking HTTP GET and returns the whole response body as bytes, or null for a non-200
 * status or a caught protocol, state or I/O error. Each call builds its own DefaultHttpClient from
 * the shared static params and shuts its connection manager down in finally.
 */
package com.ixrozo.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpUtil {
	private static String BASE_URL = "http://203.0.113.10:2011/mobile/";
	private static String API_VERSION = "1.2";
	public static String DEFAULT_CODE="0";
	private static HttpParams params;
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	static {
		params = new BasicHttpParams();
	}


	public static byte[] download(String url){

		byte []result=null;

		OutputStream outputstream = null;
		InputStream inputstream = null;

		HttpClient httpclient = null;
		try {

			// Connect and read timeouts are both 20000 ms, i.e. 20 seconds, set on the shared
			// params before each client is created.
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			httpclient = new DefaultHttpClient(params);
			HttpGet httpget = new HttpGet(url);
			try {
				HttpResponse response = httpclient.execute(httpget);
				// Any status other than 200 returns null; the finally block still closes streams
				// and shuts the client down.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					return result;
				}
				inputstream = response.getEntity().getContent();
				outputstream = new ByteArrayOutputStream();
				byte[] tmp = new byte[1024];
				int l;


				// Copies the body in chunks of up to 1024 bytes until read returns -1.
				while ((l = inputstream.read(tmp)) != -1) {

					outputstream.write(tmp, 0, l);
				}
				result = ((ByteArrayOutputStream) outputstream).toByteArray();
				
				return result;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}finally {
			try {
				if (outputstream != null)
					outputstream.close();
				if (inputstream != null)
					inputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
		
		// Reached only after one of the caught exceptions, so result is still null.
		return result;
	}
}
