package com.ixrozo.lib;

/**
 * 资源索引ID
 */
public final class ResourceIds {

	public static final int ID_ONE = 0x7f050001;
	public static final int ID_TWO = 0x7f050006;
	public static final int ID_THREE = 0x7f050007;
} /* end class ResourceIds */
