package cn.dm.android.util;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Stand-in of the offer-wall SDK (not rebuilt): stats events and the query encoding. */
public class StatsReporter {
	public static void report(Context context, String event) {
		new ReportTask(context, event).run();
	}

	/** The parameters as a URL query, k=v&... */
	public static String encode(HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(sb.length() == 0 ? "" : "&").append(Uri.encode(e.getKey())).append('=')
					.append(e.getValue() == null ? "" : Uri.encode(e.getValue()));
		}
		return sb.toString();
	}
}
