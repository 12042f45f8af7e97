package com.cymetor.activity;

/**
 * The message centre of one category (extra "category"); a push notice opens it.
 */
public class MessageActivity extends BaseActivity {
}
