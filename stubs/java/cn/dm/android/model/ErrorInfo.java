package cn.dm.android.model;

/** Stand-in of the offer-wall SDK (not rebuilt): a failed request. */
public class ErrorInfo {
	private final String code, message;

	public ErrorInfo(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
