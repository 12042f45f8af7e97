package cn.sharesdk.tencent.qzone;

/** Stand-in for the share SDK's QZone platform: its name (see cn.sharesdk.framework.Platform). */
public class QZone {
	public static final String NAME = "QZone";
}
