/*
 * Shows a store's menu as a web page inside a WebView and links that page to native screens.
 * onCreate reads the store, seat and order context from the intent extras. It then calls loadData,
 * which shows a loading overlay and runs loadMenuUrl on a background thread to work out the page
 * address; initWebView then sets cookies and loads the page on the UI thread. After each page
 * load, if an existing order was passed in, buildCartJson turns it into JSON and pushes it into
 * the page. The page calls back through callAndroid to open a confirm screen, and broadcast sync
 * messages can make the page resync or close this screen.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.MenuBean;
import com.syleren.android.client.models.MyOrderDetails;
import com.syleren.android.client.models.SyncMsg;
import com.syleren.android.client.models.TemplateBean;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.JsonUtil;
import com.syleren.android.client.util.ToastUtil;
import com.syleren.android.client.view.widget.OnClickRefreshListener;
import com.syleren.android.client.view.widget.TipOverlayView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.json.JSONObject;

@EActivity
public class MenuWebViewActivity extends BaseActivity {

    /**
     * Injected by AndroidAnnotations; used only to fetch the menu template when no url extra was
     * supplied.
     */
    @Bean
    ApiService templateService;
    WebView webView;
    /**
     * Parsed from the "myOrderDetails" extra. When it is non-null, a built url gets loaddata=0 and
     * the page receives this order as its cart after each finished load.
     */
    MyOrderDetails orderDetails;
    private String storeName;
    private String storeId;
    private String seatNo;
    private String tableName;
    private String seatTypeId;
    TipOverlayView refreshWidget;
    /**
     * Starts as the "url" extra. If that is empty, loadMenuUrl builds the address once and keeps
     * it here, so later refreshes reuse it instead of fetching the template again.
     */
    private String url;
    private String seatTypeName;
    private TemplateBean template;
    private String orderId;
    private boolean isSameTable;
    /**
     * A non-null tag sends callAndroid down the WBConfirmActivity_ route; a null tag sends it down
     * the AddFoodConfirmActivity route.
     */
    private String tag;
    /**
     * The value "add_food" adds loaddata=1 to a built url when no order details exist; the value
     * is also passed on to AddFoodConfirmActivity.
     */
    private String addTag;

    private boolean ifProductionRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_web_view);
        webView = (WebView) findViewById(R.id.menu_wb);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            storeId = extras.getString("storeId");
            ifProductionRemark = extras.getBoolean("ifProductionRemark");
            storeName = extras.getString("storeName");
            url = extras.getString("url");
            orderDetails = (MyOrderDetails) JsonUtil.fromJson(extras.getString("myOrderDetails"), MyOrderDetails.class);
            tag = extras.getString("tag");
            addTag = extras.getString("addtag");
            seatNo = extras.getString("seatNo");
            tableName = extras.getString("tableName");
            seatTypeId = extras.getString("seattypeId");
            orderId = extras.getString("orderId");
            seatTypeName = extras.getString("seatTypeName");
            isSameTable = extras.getBoolean("isSameTable");
        }
        showSimpleTitleBarWithBack("" + storeName);
        View container = findViewById(R.id.container);
        // The overlay covers the WebView (R.id.menu_wb) inside the container. Its refresh callback
        // reruns the same loadData path as startup, so a failed template fetch can be retried.
        refreshWidget = new TipOverlayView(this, (ViewGroup) container, R.id.menu_wb);
        refreshWidget.setOnClickRefreshListener(new OnClickRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        loadData();
    }

    /**
     * Acts only on the first message of type 29 (when isState() also holds) or of type 28. The
     * break stops the loop after that, so a list with several such messages triggers at most one
     * dialog or one page resync.
     */
    private void handleSyncMessages(List<SyncMsg> syncMsgs) {
        for (int i = 0; i < syncMsgs.size(); i++) {

            if (syncMsgs.get(i).getMsg_type() == 29 & isState()) {
                // 弹窗提示并且返回确认按钮
                showDialog(this, "您的小伙伴已经下单点击确认按钮返回店内页面。", null, null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the same CHEANGE_ORDER broadcast that callAndroid sends on code
                        // 400, then closes this screen.
                        Intent intent = new Intent();
                        intent.setAction("CHEANGE_ORDER");
                        sendBroadcast(intent);
                        MenuWebViewActivity.this.finish();
                    }
                });
                break;
            }
            if (syncMsgs.get(i).getMsg_type() == 28) {
                Log.e("UPDATA", "syncMsg");
                // Runs the page's global syncMsg() function, so the loaded page must define it.
                webView.loadUrl("javascript:syncMsg()");
                break;
            }
        }
    }

    @Background
    void loadMenuUrl() {
        try {
            if (TextUtils.isEmpty(url)) {
                template = templateService.getTemplateById(storeId);
                // Example: with storeId "12", no order details and addTag "add_food", the url
                // becomes the template URL + "?storeId=12&type=2&base_url=<server>&loaddata=1".
                // With order details it ends in &loaddata=0 instead, and with neither, no loaddata
                // is added. base_url comes from the syleren.server system property when it is set,
                // otherwise from the built-in default.
                url = template.getResponseData().getProductionMenuTemplateFullURL() +
                        "?storeId=" + storeId + "&type=2&base_url=" + System.getProperty("syleren.server", "http://api.example/server/api");
                if (orderDetails != null) {
                    url += "&loaddata=0";
                } else if ("add_food".equals(addTag)) {
                    url += "&loaddata=1";
                }
            }
            // Reached only once a url exists. Any exception thrown above skips this call, and
            // ErrorHandler receives the exception's cause together with the overlay.
            initWebView();
        } catch (Exception e) {
            new ErrorHandler(this, (Exception) e.getCause(), refreshWidget);
        }
    }

    @UiThread
    void initWebView() {
        // Must run on the UI thread, as Android requires for WebView calls; hiding the tip here
        // ends the loading state that loadData started.
        refreshWidget.hideTip();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Remote debugging of the page is turned on only for debuggable builds on API 19 and
        // later, where this method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebChromeClient(new SilentWebChromeClient(this));
        // Exposes this activity to page script as window.javaInterface. From API 17 on, only
        // methods annotated @JavascriptInterface, here callAndroid, can be called from script.
        webView.addJavascriptInterface(this, "javaInterface");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //同步session
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clearing every cookie first means the page sees only the five cookies set next for this
        // url. It also drops cookies stored by any other WebView in the app.
        cookieManager.removeAllCookie();

        //存数据
        cookieManager.setCookie(url, "clientType=1");
        // sessionId and userId are read from static ClientApplication fields at load time, so a
        // login that happens later only takes effect on the next load.
        cookieManager.setCookie(url, "sessionId=" + ClientApplication.sessionId);
        cookieManager.setCookie(url, "userId=" + ClientApplication.userId);
        cookieManager.setCookie(url, "SeatTypeId=" + seatTypeId);
        cookieManager.setCookie(url, "SeatSeatNo=" + seatNo);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String webUrl) {
                super.onPageFinished(view, webUrl);
                // 有订单详情时将购物车数据传递给h5
                if (orderDetails != null && !webUrl.contains("#")) {
                    // The JSON is inlined as the argument of uptCartDetails, so the page receives
                    // it as an object literal rather than a string.
                    String _url = "javascript:uptCartDetails(" + buildCartJson() + ")";
                    webView.loadUrl(_url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * Maps the server order into the MegBean shape the page uses. The table id comes from the
     * order; phone, nickname and avatar come from default SharedPreferences; createFlag is 1 when
     * isSameTable is set. Each order line becomes one OrderDetailsArrayBean, and only the meg part
     * is serialized with Gson.
     */
    final String buildCartJson() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        MenuBean.MegBean megBeanS = new MenuBean.MegBean();
        MenuBean tmpBean = new MenuBean();
        megBeanS.setTableId(orderDetails.getResponseData().getOrder().getTableId());
        megBeanS.setPhone(preferences.getString("phone_no", ""));
        megBeanS.setCreateFlag(isSameTable ? 1 : 0);
        megBeanS.setHeadImgUrl(preferences.getString("user_img", "") == null ? "" : preferences.getString("user_img", ""));
        megBeanS.setNickname(preferences.getString("user_mame", ""));
        ArrayList<MenuBean.MegBean.OrderDetailsArrayBean> orders = new ArrayList<>();
        megBeanS.setOrderDetailsArray(orders);
        tmpBean.setMeg(megBeanS);

        for (int i = 0; i < orderDetails.getResponseData().getOrderDetails().size(); i++) {
            MenuBean.MegBean.OrderDetailsArrayBean orderDetailsEntity = new MenuBean.MegBean.OrderDetailsArrayBean();
            orderDetailsEntity.setGreenId(orderDetails.getResponseData().getOrderDetails().get(i).getProduction_id());
            orderDetailsEntity.setCount(orderDetails.getResponseData().getOrderDetails().get(i).getQty());
            orderDetailsEntity.setPrice(orderDetails.getResponseData().getOrderDetails().get(i).getPrice());
            orderDetailsEntity.setUnit(orderDetails.getResponseData().getOrderDetails().get(i).getUnit());
            orderDetailsEntity.setProname(orderDetails.getResponseData().getOrderDetails().get(i).getProduction_name());
            orderDetailsEntity.setIsDiscount(orderDetails.getResponseData().getOrderDetails().get(i).getIsDiscount());
            orderDetailsEntity.setDiscountPrice(orderDetails.getResponseData().getOrderDetails().get(i).getDiscountAfterPrice());
            orderDetailsEntity.setSameSeatCreateOrder(new MenuBean.MegBean.OrderDetailsArrayBean.SameSeatCreateOrderBean(orderDetails.getResponseData().getOrderDetails().get(i).getNickname(),
                    orderDetails.getResponseData().getOrderDetails().get(i).getHeadImgUrl(),
                    orderDetails.getResponseData().getOrderDetails().get(i).getUserId(),
                    orderDetails.getResponseData().getOrderDetails().get(i).getPhone()));
            // A null remark becomes "", so the page always gets a string.
            if (orderDetails.getResponseData().getOrderDetails().get(i).getRemark() != null) {
                orderDetailsEntity.setRemark(orderDetails.getResponseData().getOrderDetails().get(i).getRemark());
            } else {
                orderDetailsEntity.setRemark("");
            }
            //判断是否有规格
            if (orderDetails.getResponseData().getOrderDetails().get(i).getIsGroup() == 1) {
                StringBuffer optionName = new StringBuffer();
                orderDetailsEntity.setIsGroup(orderDetails.getResponseData().getOrderDetails().get(i).getIsGroup());
                // getGroupList takes optionName but never writes to it; the name is built by the
                // loop below.
                orderDetailsEntity.setGroupList(getGroupList(orderDetails.getResponseData().getOrderDetails().get(i).getList(), optionName));
                for (int j = 0; j < orderDetails.getResponseData().getOrderDetails().get(i).getList().size(); j++)
                    optionName.append(orderDetails.getResponseData().getOrderDetails().get(i).getList().get(j).getOptionName() + " ");
                orderDetailsEntity.setTempOptionName(optionName.toString());
            }
            orders.add(orderDetailsEntity);
        }
        return new Gson().toJson(tmpBean.getMeg());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed together with the activity, so it does not keep the page and
        // the javaInterface binding alive.
        webView.destroy();
    }

    @JavascriptInterface
    public void callAndroid(String MSG) {
        MenuBean menuBean = null;
        try {
            menuBean = new Gson().fromJson(MSG, MenuBean.class);
            JSONObject all = new JSONObject(MSG);
            int code = all.getInt("code");
            if (code == 400) {
                Toast.makeText(MenuWebViewActivity.this, all.getString("msg"), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction("CHEANGE_ORDER");
                sendBroadcast(intent);
                this.finish();
                return;
            }
        } catch (Exception e) {
        }
        if (menuBean != null) {
            if (tag != null) {
                // An empty cart shows a "please select items" toast instead of navigating.
                // Anonymous users are sent to login, and the cart is not passed on.
                if (menuBean.getMeg().getOrderDetailsArray().size() > 0) {
                    if (!ClientApplication.anonymousUser) {
                        // This route passes the cart both as re-serialized JSON ("menuBen") and as
                        // the raw MSG, along with store and seat details. storeId is put twice
                        // with the same value.
                        Intent intent = new Intent(this, WBConfirmActivity_.class);
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("seatTypeId", seatTypeId);
                        intent.putExtra("tableNo", seatNo);
                        Bundle bundle = new Bundle();
                        intent.putExtra("menuBen", new Gson().toJson(menuBean));
                        intent.putExtra("MSG", MSG);
                        intent.putExtras(bundle);
                        intent.putExtra("tag", tag);
                        intent.putExtra("store_name", storeName);
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("seattypeId", seatTypeId);
                        intent.putExtra("seatNo", seatNo);
                        intent.putExtra("tableName", tableName);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("seatTypeName", seatTypeName);
                        startActivityForResult(intent, 0);
                    } else {
                        startActivity(new Intent(this, LoginActivity_.class));
                    }
                } else {
                    ToastUtil.show(this, "请选择商品");
                }
            } else {
                if (menuBean.getMeg().getOrderDetailsArray().size() > 0) {
                    if (!ClientApplication.anonymousUser) {
                        // This route passes the cart as a Parcelable, so MenuBean must implement
                        // Parcelable. isSameTable is taken from the page's createFlag, not from
                        // this activity's field.
                        Intent intent = new Intent(this, AddFoodConfirmActivity.class);
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("ifProductionRemark", ifProductionRemark);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("menuBen", menuBean);
                        intent.putExtra("addtag", addTag);
                        intent.putExtra("isSameTable", menuBean.getMeg().getCreateFlag() == 1);
                        intent.putExtras(bundle);
                        intent.putExtra("MSG", MSG);
                        // Both routes use request code 0; onActivityResult handles the results.
                        startActivityForResult(intent, 0);
                    } else {
                        startActivity(new Intent(this, LoginActivity_.class));
                    }
                } else {
                    ToastUtil.show(this, "请选择商品");
                }
            }
        }
    }


    //创建GroupBean
    public ArrayList<MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean> getGroupList(ArrayList<MyOrderDetails.ResponseDataEntity.OrderDetailsEntity.OptionArrayBean> groupList, StringBuffer optionName) {
        // Groups the flat option list by groupId, keeping the order in which groups and their
        // options first appear. For example, options (g1,a), (g2,b), (g1,c) give [g1:[a,c],
        // g2:[b]]. Each group takes its name from its first option. A groupId is added only once,
        // so the inner scan finds at most one match.
        ArrayList<MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean> groupListBeans = new ArrayList<>();
        for (int i = 0; i < groupList.size(); i++) {
            String groupId = groupList.get(i).getGroupId();
            int index = -1;
            for (int j = 0; j < groupListBeans.size(); j++) {
                if (groupId.equals(groupListBeans.get(j).getGroupId())) {
                    index = j;
                }
            }
            MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean groupBean = null;
            if (index == -1) {
                groupBean = new MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean();
                groupBean.setGroupId(groupList.get(i).getGroupId());
                groupBean.setGroupName(groupList.get(i).getGroupName());
                groupListBeans.add(groupBean);

            } else {
                groupBean = groupListBeans.get(index);
            }
            if (groupBean.getOptionArray() == null) {
                groupBean.setOptionArray(new ArrayList<MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean.OptionArrayBean>());
            }
            MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean.OptionArrayBean optionArrayBean = new MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean.OptionArrayBean(groupList.get(i).getOptionId(), groupList.get(i).getOptionName());
            groupBean.getOptionArray().add(optionArrayBean);
        }
        return groupListBeans;
    }

    /**
     * AndroidAnnotations registers this for the broadcast action. The "data" extra holds a JSON
     * array of SyncMsg; if parsing throws an IOException, the stack trace is printed and the
     * broadcast is ignored.
     */
    @Receiver(actions = {"com.kaidian.android.client.GLOBAL_DATA_CHANGE"})
    public void updateShoppingCart(Context context, Intent intent) {
        try {
            List<SyncMsg> syncMsgs = (List<SyncMsg>) JsonUtil.fromJsonType(intent.getStringExtra("data"), new TypeReference<List<SyncMsg>>() {
            });
            handleSyncMessages(syncMsgs);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 1) {
            setResult(8, data);
            finish();
        }
        if (requestCode == 0 && resultCode == 11) {
            this.finish();
        }
    }

    @UiThread
    public void loadData() {
        // Shows the loading state before the background fetch. initWebView hides it on success,
        // and on failure ErrorHandler receives the overlay.
        refreshWidget.showLoading();
        loadMenuUrl();
    }
}
