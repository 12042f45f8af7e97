/*
 * Writes the image loader's log lines to Android's log under ImageLoader.TAG. Every public method
 * funnels into printLog with a level, an optional exception and a format string.
 */
package com.image.loader.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 这定义了*UIL*日志记录
 */
public final class L {
	/**
	 * When true, every call returns before doing any formatting.
	 */
	private static volatile boolean disabled = false;

	private static void printLog(int logLevel, Throwable ex, String message,
								 Object... args) {
		if (disabled)
			return;

		// Formats only when arguments are given, so a message that contains % but has no arguments
		// is logged as is.
		if (args.length > 0) {
			message = String.format(message, args);
		}
		if (ex != null) {
			// With no message, the exception's own message is used; the stack trace is then
			// appended on a new line.
			if (message == null)
				message = ex.getMessage();
			message = String.format("%1$s\n%2$s", message,
					Log.getStackTraceString(ex));
		}
		Log.println(logLevel, ImageLoader.TAG, message);
	}

	/**
	 * 记录在调试级别
	 */
	public static void debug(String message, Object... args) {
		printLog(Log.DEBUG, null, message, args);
	}

	/**
	 * 记录在错误级别异常
	 */
	public static void logException(Throwable ex) {
		printLog(Log.ERROR, ex, null);
	}

	/**
	 * 记录在错误级别报错信息
	 */
	public static void logException(Throwable ex, String message,
									Object... args) {
		printLog(Log.ERROR, ex, message, args);
	}

	/**
	 * 记录在信息级别
	 */
	public static void info(String message, Object... args) {
		printLog(Log.INFO, null, message, args);
	}

	/**
	 * 记录在警告级别错误
	 */
	public static void warn(String message, Object... args) {
		printLog(Log.WARN, null, message, args);
	}

	/**
	 * 记录在错误级别错误
	 */
	public static void error(String message, Object... args) {
		printLog(Log.ERROR, null, message, args);
	}
}
