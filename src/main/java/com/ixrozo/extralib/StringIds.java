package com.ixrozo.extralib;

public final class StringIds {
  public static final int countdownFormat = R.string.countdown_format;
  public static final int STR_SHARE_FORBIDDEN = R.string.share_forbidden;
}
