/*
 * Holds three fixed int constants named as identifiers of raw resources.
 */
package com.ixrozo.lib;

/**
 * 资源索引ID
 */
public final class ResourceIds {

	public static final int RAW_AREA_CODE = 0x7f050001;
	public static final int RAW_INTER_CODE = 0x7f050006;
	public static final int RAW_PLACE_DATA = 0x7f050007;
} /* end class ResourceIds */
