/*
 * Opens an input stream for an image address according to its scheme: web addresses over
 * HttpURLConnection with redirects followed, local files, content-provider addresses, app assets
 * and drawable resources. getStream chooses the branch through Scheme.ofUri and strips the scheme
 * prefix with crop before opening the source. Any other scheme throws
 * UnsupportedOperationException. Network hops all go through createConnection, so each one gets
 * the same encoding and timeouts.
 */
package com.image.loader.core.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 从本地或远程网络下载，并返回图片的输入流。支持的地址包括：
 * <ul>
 * <li><b>http://example.com/image.png</b> — 来自互联网</li>
 * <li><b>https://example.com/image.png</b> — 来自互联网</li>
 * <li><b>file:///mnt/sdcard/image.png</b> — 来自本地文件</li>
 * <li><b>content://media/external/audio/albumart/13</b>—从其他主机</li>
 * <li><b>assets://image.png</b> — 从本地下载项目assets目录</li>
 * <li><b>drawable://234234</b> — 从drawables资源</li>
 * </ul>
 */
public final class StreamImageDownloader implements ImageDownloader {
	/**
	 * Holds the application context rather than the context that was passed in.
	 */
	protected final Context appContext;
	protected final int connectTimeout;
	protected final int readTimeout;

	public StreamImageDownloader(Context context) {
		this.appContext = context.getApplicationContext();
		// Timeouts are in milliseconds: 5 s to connect and 20 s for each read.
		this.connectTimeout = 5000;
		this.readTimeout = 20000;
	}

	private HttpURLConnection createConnection(String url) throws IOException {
		// Characters in the allowed set are kept as they are, so the URL's structure and any
		// existing %-escapes survive; anything else, such as spaces, is percent-encoded.
		String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
		HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		return conn;
	}

	@Override
	public InputStream getStream(String imageUri, Object extra)
			throws IOException {
		switch (Scheme.ofUri(imageUri)) {
		case HTTP:
		case HTTPS: {
			HttpURLConnection conn = createConnection(imageUri);
			// Follows any 3xx response to its Location header for at most 5 hops. After the fifth
			// hop the last connection is read whatever its response code.
			for (int redirectCount = 0; conn.getResponseCode() / 100 == 3
					&& redirectCount < 5; redirectCount++) {
				HttpURLConnection previous = conn;
				conn = createConnection(conn.getHeaderField("Location"));
				// Each superseded connection is closed only after the next one has been created.
				previous.disconnect();
			}
			// Wraps the response body in a 32 KB buffer.
			return new BufferedInputStream(conn.getInputStream(), 32768);
		}
		case FILE: {
			String filePath = Scheme.FILE.crop(imageUri);
			return new BufferedInputStream(new FileInputStream(filePath), 32768);
		}
		case CONTENT:
			return appContext.getContentResolver().openInputStream(
					Uri.parse(imageUri));
		case ASSETS: {
			String filePath = Scheme.ASSETS.crop(imageUri);
			return appContext.getAssets().open(filePath);
		}
		case DRAWABLE: {
			String drawableIdString = Scheme.DRAWABLE.crop(imageUri);
			// The cropped part must be a decimal resource id; anything else throws
			// NumberFormatException.
			int drawableId = Integer.parseInt(drawableIdString);
			Drawable drawable = appContext.getResources().getDrawable(
					drawableId);
			// Only bitmap-backed drawables get past this cast; other drawable types throw
			// ClassCastException.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Re-encodes the bitmap as PNG in memory, so the caller receives a stream like any
			// other source.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
			return new ByteArrayInputStream(bos.toByteArray());
		}
		default:
			throw new UnsupportedOperationException(
					String.format(
							"UIL doesn't support scheme(protocol) by default [%s]. "
									+ "You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))",
							imageUri));
		}
	}
}
