/*
 * WebView with a few settings helpers. Every loadUrl(String) sends the headers collected by
 * addHttpHeader, which stay for the life of the view.
 */
package com.bm.gaodingle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView：页面内跳转留在本控件，loadUrl 带上 addHttpHeader 加的请求头，loadHtml 直接加载 html 文本
 */
public class AdvancedWebView extends WebView {
	private static final String DESKTOP_UA = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0 Safari/537.36";
	private final Map<String, String> headers = new HashMap<>();

	public AdvancedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Setting a plain WebViewClient makes link navigation load inside this view.
		setWebViewClient(new WebViewClient());
	}

	public void setGeolocationEnabled(boolean enabled) {
		getSettings().setGeolocationEnabled(enabled);
	}

	public void setCookiesEnabled(boolean enabled) {
		// CookieManager is process-wide, so this affects every WebView in the app.
		CookieManager.getInstance().setAcceptCookie(enabled);
	}

	public void setDesktopMode(boolean enabled) {
		// null restores the default user agent. Wide viewport and overview mode let desktop
		// layouts fit the screen.
		getSettings().setUserAgentString(enabled ? DESKTOP_UA : null);
		getSettings().setUseWideViewPort(enabled);
		getSettings().setLoadWithOverviewMode(enabled);
	}

	public void addHttpHeader(String name, String value) {
		headers.put(name, value);
	}

	@Override
	public void loadUrl(String url) {
		// Only this overload adds the stored headers.
		super.loadUrl(url, headers);
	}

	public void loadHtml(String html) {
		loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
