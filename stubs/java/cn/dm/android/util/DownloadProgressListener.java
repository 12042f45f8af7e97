package cn.dm.android.util;

/** Stand-in of the offer-wall SDK (not rebuilt): follows a download. */
public interface DownloadProgressListener {
	void onComplete(boolean result);

	void onProgress(String... values);
}
