package com.ixrozo.extralib.view;

/**
 * Listener of banner clicks.
 */
public interface BannerListener {
}
