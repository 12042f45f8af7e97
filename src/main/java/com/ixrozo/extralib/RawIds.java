package com.ixrozo.extralib;

import com.cymetor.R;

/**
 * Raw resources of the library: the city data file.
 */
public final class RawIds {
  public static final int cityData = R.raw.city;
}
