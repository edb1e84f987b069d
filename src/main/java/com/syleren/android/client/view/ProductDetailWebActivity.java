/*
 * Shows a store's product page in a WebView whose address comes from a template fetched for the
 * store. onCreate reads storeId, storeName and productionId from the intent, builds the tip
 * overlay and calls loadData. loadData shows loading and runs fetchTemplate in the background. If
 * the template carries a page URL, applyTemplate loads it on the UI thread. Script in that page
 * calls callAndroid through the javaInterface bridge to open menu, discount or store-detail
 * screens, reusing the stored template and store fields.
 */
package com.syleren.android.client.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.TemplateBean;
import com.syleren.android.client.models.WebViewBean;
import com.syleren.android.client.view.activity.DiscountListActivity_;
import com.syleren.android.client.view.widget.OnClickRefreshListener;
import com.syleren.android.client.view.widget.TipOverlayView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class ProductDetailWebActivity extends BaseActivity {
	/**
	 * Overlay over the web view for loading and error tips; its refresh action reruns loadData.
	 */
	TipOverlayView refreshView;
	@Bean
	ApiService api;
	private String storeId;
	private String storeName;
	private String productionId;
	WebViewBean bridgeMessage;
	/**
	 * Set by fetchTemplate on a background thread, then read by applyTemplate and callAndroid.
	 */
	private TemplateBean template;

	private WebView webView;

	/**
	 * Appends base_url with '&', so url must already hold a query string, as the menu URLs built
	 * in callAndroid do; the server base is the syleren.server system property when set.
	 */
	private void openMenuWebView(String url, String tag) {
		Intent intent = new Intent(this, MenuWebView_.class);
		intent.putExtra("storeName", storeName);
		intent.putExtra("storeId", storeId);
		intent.putExtra("tag", tag);
		intent.putExtra("url", url + "&base_url=" + System.getProperty("syleren.server", "http://shop.example/server/api"));
		startActivity(intent);
	}
	
	@Background
	void fetchTemplate() {
		// When the page URL is empty, applyTemplate is skipped and the loading overlay is left
		// showing; failures go to ErrorHandler with the exception's cause and the overlay.
		try {
			template = api.getTemplateById(storeId);
			if (!TextUtils.isEmpty(template.getResponseData()
					.getProductionTemplateFullURL()))
				applyTemplate();
		} catch (Exception e) {
			new com.syleren.android.client.util.ErrorHandler(this,
					(Exception) e.getCause(), refreshView);
		}
	}

	/**
	 * Reached from page script as javaInterface.callAndroid; the JSON becomes bridgeMessage, and
	 * its meg field picks the screen, with an unmatched meg doing nothing.
	 */
	@JavascriptInterface
	public void callAndroid(String json) {
		Gson gson = new Gson();
		bridgeMessage = gson.fromJson(json, WebViewBean.class);
		switch (bridgeMessage.meg) {
		// The two menu cases differ only in type (1 or 3) and tag; with menu URL m.html and
		// storeId 42 this opens m.html?storeId=42&type=1 plus base_url, and does nothing if the
		// menu URL is empty.
		case "提前点餐":
			if (!TextUtils.isEmpty(template.getResponseData()
					.getProductionMenuTemplateFullURL())) {
				openMenuWebView(
						template.getResponseData()
								.getProductionMenuTemplateFullURL()
								+ "?storeId=" + storeId + "&type=1","reservation");
			}
			break;
		case "外卖点餐":
			if (!TextUtils.isEmpty(template.getResponseData()
					.getProductionMenuTemplateFullURL())) {
				openMenuWebView(
						template.getResponseData()
								.getProductionMenuTemplateFullURL()
								+ "?storeId=" + storeId + "&type=3","takeout");
			}
			break;
		case "店内优惠":
			// Sends the literal string "tag" as the tag extra.
			Intent mIntent2 = new Intent(this, DiscountListActivity_.class);
			mIntent2.putExtra("tag", "tag");
			mIntent2.putExtra("storeId", storeId);
			startActivity(mIntent2);
			break;
		case "店铺描述":
			Intent mIntent3 = new Intent(this, StoreDetailWebView_.class);
			mIntent3.putExtra("storeId", storeId);
			mIntent3.putExtra("storeName", storeName);
			startActivity(mIntent3);
			break;
		}
	}

	/**
	 * Needs template already set by fetchTemplate; hides the overlay before loading.
	 */
	@UiThread
	void applyTemplate() {
		refreshView.hideTip();

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		String web_url;
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Example: template p.html, storeId 7, productionId 9 gives
		// p.html?storeId=7&productionId=9&base_url=<server>&lng=<longitude>&lat=<latitude>,
		// location taken from ClientApplication.locationInfo.
		web_url = template.getResponseData()
				.getProductionTemplateFullURL()
				+ "?storeId="
				+ storeId
				+ "&productionId="
				+ productionId
				+ "&base_url=" + System.getProperty("syleren.server", "http://shop.example/server/api") + "&lng="
				+ ClientApplication.locationInfo.longitude
				+ "&lat=" + ClientApplication.locationInfo.latitude;

		webView.loadUrl(web_url);
		// Exposes this activity to page script under the name javaInterface, which is how
		// callAndroid is reached.
		webView.addJavascriptInterface(this, "javaInterface");

		// Turns a script alert() into a native dialog and confirms the result at once, so the
		// script does not wait for the OK button.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				new AlertDialog.Builder(ProductDetailWebActivity.this)
						.setTitle("Alert")
						.setMessage(message)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int i) {

									}
								}).create().show();
				result.confirm();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {

			}

		});
	}

	/**
	 * Runs at start-up and on each overlay refresh.
	 */
	@UiThread
	public void loadData() {
		refreshView.showLoading();
		fetchTemplate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail_web_view);
		storeId = getIntent().getStringExtra("storeId");
		storeName = getIntent().getStringExtra("storeName");
		productionId = getIntent().getStringExtra("productionId");
		showSimpleTitleBarWithBack(storeName);
		webView = (WebView) findViewById(R.id.product_detail_wb);
		View root = findViewById(R.id.container);
		refreshView = new TipOverlayView(this, (ViewGroup) root,
				R.id.product_detail_wb);

		refreshView.setOnClickRefreshListener(new OnClickRefreshListener() {
			@Override
			public void onRefresh() {
				loadData();
			}
		});

		loadData();
	}
}
