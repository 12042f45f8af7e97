package com.cymetor.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymetor.R;

/**
 * Shows the page of the "url" extra inside the app, titled with the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		// A missing extra gives a null title.
		setTitleText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.webview);
		// Redirects and links stay in this view instead of going to the browser.
		webView.setWebViewClient(new WebViewClient());
		// JavaScript is on for every page loaded here, including ones reached by links.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
