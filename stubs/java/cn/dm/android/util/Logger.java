package cn.dm.android.util;

/** Stand-in of the offer-wall SDK (not rebuilt): its logger, which logs nothing here. */
public class Logger {
	public Logger(String tag) {
	}
}
