package cn.sharesdk.tencent.weibo;

/** Stand-in for the share SDK's TencentWeibo platform: its name (see cn.sharesdk.framework.Platform). */
public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
