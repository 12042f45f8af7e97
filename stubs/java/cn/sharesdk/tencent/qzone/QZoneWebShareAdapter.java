package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/** Stand-in for the share SDK's hook into its QZone share page (see AuthorizeAdapter). */
public class QZoneWebShareAdapter extends AuthorizeAdapter {
}
