/*
 * Displays a store's detail page as web content and routes actions from that page to native
 * screens. onCreate reads the store extras, builds a TipOverlayView over the web view and calls
 * loadData, which shows loading and runs loadTemplate in the background. loadTemplate picks a
 * store template by storeId, or a general one when no id is given. If the template has a store
 * page URL, renderWebView configures the WebView, loads that URL with query parameters and exposes
 * this activity to JavaScript. The page then calls callAndroid with a JSON message whose label
 * selects a menu page, the discount list, the dialer or the map.
 */
package com.syleren.android.client.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.TemplateBean;
import com.syleren.android.client.models.WebViewBean;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.view.activity.DiscountListActivity_;
import com.syleren.android.client.view.activity.map.MapActivity_;
import com.syleren.android.client.view.widget.OnClickRefreshListener;
import com.syleren.android.client.view.widget.TipOverlayView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class StoreDetailWebViewActivity extends BaseActivity {

    private WebView webView;
    private String storeId;
    private String storeName;
    @Bean ApiService dataRepository;
    /**
     * Holds the last fetched template. It is set before the page is loaded, since the page URL
     * comes from it, and callAndroid later reads the menu URL from it.
     */
    private TemplateBean template;
    private String discountId;
    /**
     * This overlay sits in the container view and shows loading. renderWebView hides it, and a
     * refresh tap on it calls loadData again.
     */
    TipOverlayView stateLayout;

    /**
     * The incoming url already carries a query string, so the API base is appended with an
     * ampersand. The base comes from the syleren.server system property or a built-in default. The
     * tag is passed through as an extra.
     */
    private void openMenuWebView(String url,String tag){
        Intent intent = new Intent(this,MenuWebView_.class);
        intent.putExtra("storeName",storeName);
        intent.putExtra("storeId",storeId);
        intent.putExtra("tag",tag);
        intent.putExtra("url",url +"&base_url=" + System.getProperty("syleren.server", "http://server.example/server/api"));
        startActivity(intent);
    }


    @Background
    void loadTemplate(){
        try {
            // An empty or null storeId selects the general template; otherwise the template for
            // that store is fetched.
            if(TextUtils.isEmpty(storeId)){
                template = dataRepository.getTemplate();
            }else{
                template = dataRepository.getTemplateById(storeId);
            }
            // Rendering happens only when the template has a non-empty store page URL. Otherwise
            // nothing further is done here and the overlay is not hidden.
            if(!TextUtils.isEmpty(template.getResponseData().getStoreTemplateFullUrl())){
                renderWebView();
            }
        } catch (Exception e) {
            // Only the exception's cause goes to ErrorHandler, together with the overlay.
            new ErrorHandler(StoreDetailWebViewActivity.this,(Exception)e.getCause(),stateLayout);
        }
    }

    @UiThread
    void renderWebView(){
        stateLayout.hideTip();
        WebSettings settings = webView.getSettings();
        // JavaScript has to be on for the page and for the javaInterface bridge below, and caching
        // is turned off so each load fetches the page fresh.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Example: with storeId 12 the URL becomes the template URL followed by
        // ?storeId=12&base_url=…&lng=…&lat=…&discountId=…. The coordinates come from
        // ClientApplication.locationInfo, and a missing discountId extra is concatenated as the
        // text null.
        String url = template.getResponseData().getStoreTemplateFullUrl() +
                "?storeId="+ storeId +"&base_url=" + System.getProperty("syleren.server", "http://server.example/server/api") +
                "&lng="+ ClientApplication.locationInfo.longitude
                +"&lat="+ ClientApplication.locationInfo.latitude+
                "&discountId="+discountId;
        webView.loadUrl(url);

        // This registers the activity under the name javaInterface, so page scripts can call the
        // @JavascriptInterface method callAndroid.
        webView.addJavascriptInterface(StoreDetailWebViewActivity.this, "javaInterface");
        webView.setWebChromeClient(new WebChromeClient(){

            // A JavaScript alert is shown as a native dialog. result.confirm() is called right
            // away, so the script continues without waiting for OK, and returning true tells the
            // WebView the alert was handled.
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                //支持javascript的警告框
                new AlertDialog.Builder(StoreDetailWebViewActivity.this)
                        .setTitle("Alert")
                        .setMessage(message)
                        .setPositiveButton("OK",new AlertDialog.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
                result.confirm();
                return true;

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        });
    }

    /**
     * 响应网页其他请求
     * @param param
     */
    @JavascriptInterface
    public void callAndroid(String param){
        // The param string is JSON parsed into WebViewBean, and its meg label picks the action. A
        // label that matches no case does nothing.
        WebViewBean data = new Gson().fromJson(param,WebViewBean.class);
        switch (data.meg){
            // The first two labels open the production menu URL from the template, with type=1 and
            // tag reservation or type=3 and tag takeout. Nothing opens when the template has no
            // such URL.
            case "提前点餐" : {
                String url = template.getResponseData().getProductionMenuTemplateFullURL();
                if(!TextUtils.isEmpty(url)){
                    openMenuWebView(url+"?storeId="+ storeId +"&type=1","reservation");
                }
                break;
            }
            case "外卖点餐" : {
                String url = template.getResponseData().getProductionMenuTemplateFullURL();
                if(!TextUtils.isEmpty(url)) {
                    openMenuWebView(url+"?storeId="+ storeId +"&type=3","takeout");
                }
                break;
            }
            case "店内优惠" : {
                Intent intent = new Intent(this,DiscountListActivity_.class);
                intent.putExtra("tag","tag");
                intent.putExtra("storeId",storeId);
                startActivity(intent);
                break;
            }
            case "联系方式" : {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, and this step is skipped when no telephone is given.
                if(!TextUtils.isEmpty(data.telephone)){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + data.telephone));
                    startActivity(intent);
                }
                break;
            }
            case "地理位置" : {
                // The map opens only when both coordinates are present, with the store name as the
                // destination.
                if((data.lat != null) && (data.lon != null)){
                    Intent intent = new Intent(this,MapActivity_.class);
                    intent.putExtra("lat",data.lat);
                    intent.putExtra("lng",data.lon);
                    intent.putExtra("destName",storeName);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    @UiThread
    public void loadData(){
        // This is called from onCreate and from the overlay's refresh tap, and it shows loading
        // before the background fetch starts.
        stateLayout.showLoading();
        loadTemplate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail_web_view);
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        discountId = getIntent().getStringExtra("discountId");
        showSimpleTitleBarWithBack(storeName);
        webView = (WebView)findViewById(R.id.store_detail_wb);
        View view = findViewById(R.id.container);
        // The overlay is attached to the container view and tied to the web view's id.
        stateLayout = new TipOverlayView(StoreDetailWebViewActivity.this,(ViewGroup) view,R.id.store_detail_wb);
        stateLayout.setOnClickRefreshListener(new OnClickRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        loadData();
    }

}
