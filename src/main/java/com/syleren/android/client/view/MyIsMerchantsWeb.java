/*
 * Shows the merchant sign-up page in a WebView with JavaScript enabled, UTF-8 as the default text
 * encoding and zoom turned off. The cache mode is LOAD_NO_CACHE, so every visit loads the page
 * from the network instead of from the WebView cache.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syleren.android.client.R;

import org.androidannotations.annotations.EActivity;

@EActivity
public class MyIsMerchantsWeb extends BaseActivity{
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showSimpleTitleBarWithBack("商家入驻");
		setContentView(R.layout.activity_my_is_merchants_web);
		webView = (WebView) findViewById(R.id.merchants_wb);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);// 准许開启JavaScript
		webSetting.setDefaultTextEncodingName("UTF-8");
		webSetting.setSupportZoom(false);// 设置不准许缩放
		// 不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl("http://shop.example/mobile/webwiew/merchantsSettled.html");
	}
	
}
