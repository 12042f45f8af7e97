package com.ixrozo.extralib.view;

/**
 * 地址选择回调接口
 */
public interface AddressSelectCallback {
    /**
     * 调用时，参数可能为空字符串，但不会是null。
     */
    void onAddressSelected(String province, String city, String district);
}
