package cn.dm.android.model;

/** Stand-in of the offer-wall SDK (not rebuilt): the body of an answer. */
public class NetResponse {
	public String body;

	public NetResponse(String body) {
		this.body = body;
	}
}
