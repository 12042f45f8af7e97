package com.cymetor.view;

/**
 * 响应开关
 */
public interface SwitchListener
{
}
