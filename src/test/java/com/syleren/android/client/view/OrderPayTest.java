/*
 * Exercises the ordering and payment screens under Robolectric against TestServer, which is
 * started once before any test runs. Each test opens an activity with a hand-built intent and
 * drives it with TestServer's click, type and next helpers. Screen results are passed back by hand
 * with receiveResult. Each test checks both the UI and the order state that BackgroundApiService
 * reads back from the server. The cart and confirmIntent helpers build the JSON cart message and
 * the extras the confirm screen reads, and every test that submits or pays calls login first.
 */
package com.syleren.android.client.view;

import static com.syleren.android.client.TestServer.click;
import static com.syleren.android.client.TestServer.dialog;
import static com.syleren.android.client.TestServer.login;
import static com.syleren.android.client.TestServer.next;
import static com.syleren.android.client.TestServer.open;
import static com.syleren.android.client.TestServer.started;
import static com.syleren.android.client.TestServer.text;
import static com.syleren.android.client.TestServer.type;
import static com.syleren.android.client.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.TestServer;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.Generateorders;
import com.syleren.android.client.models.MenuBean;
import com.syleren.android.client.models.MyOrderDetails;
import com.syleren.android.client.wxapi.WXPayEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Web and native menus, confirming and submitting an order, and paying it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // start() returns the server object, and the first test also calls it to read baseUrl.
        TestServer.start();
    }

    /** The web menu's callAndroid message: the dishes (id, price, count) picked at table 1. */
    static String cart(Object... dishes) {
        // Dishes arrive as flat triples of id, price and count, so the argument count must be a
        // multiple of three or the loop indexes past the end.
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < dishes.length; i += 3) {
            // For example, cart(5001, 68, 2) yields
            // {"greenId":"5001","proname":"d5001","price":68,"discountPrice":68,"count":2}. Only
            // the first entry gets no leading comma, and the price fills both price fields.
            lines.append(i == 0 ? "" : ",").append("{\"greenId\":\"").append(dishes[i]).append("\",\"proname\":\"d")
                    .append(dishes[i]).append("\",\"price\":").append(dishes[i + 1]).append(",\"discountPrice\":")
                    .append(dishes[i + 1]).append(",\"count\":").append(dishes[i + 2]).append("}");
        }
        // With no arguments the array is empty, which the first test uses to trigger the
        // empty-cart toast.
        return "{\"meg\":{\"tableId\":\"1\",\"orderDetailsArray\":[" + lines + "]}}";
    }

    /** What MenuWebView_ hands the confirm screen for a new order of the tag's kind. */
    static Intent confirmIntent(String storeId, String tag, String msg) {
        // Seat type 11, seat 1 and table 1 are fixed here. Tests override single extras such as
        // orderId or tableNo by chaining putExtra on the result.
        return new Intent().putExtra("storeId", storeId).putExtra("tag", tag).putExtra("store_name", "店")
                .putExtra("seattypeId", "11").putExtra("seatNo", "1").putExtra("tableNo", "1")
                .putExtra("seatTypeName", "大厅").putExtra("menuBen", msg);
    }

    static WBConfirmActivity_ loadedConfirm(Intent intent) throws Exception {
        final WBConfirmActivity_ confirm = open(WBConfirmActivity_.class, intent);
        // The confirm screen loads its cart asynchronously, and this view turning visible is what
        // the tests wait on before reading the screen.
        waitFor(() -> confirm.findViewById(R.id.wbcibfurm_son).getVisibility() == View.VISIBLE);
        return confirm;
    }

    @Test
    public void webMenuHandsItsCartToTheConfirmScreens() throws Exception {
        Intent in = new Intent().putExtra("storeId", "1001").putExtra("storeName", "老北京涮肉馆").putExtra("tag", "store")
                .putExtra("seattypeId", "11").putExtra("seatNo", "1");
        final MenuWebView_ menu = open(MenuWebView_.class, in);
        // The web view loads its URL asynchronously, so the test polls until Robolectric records
        // one.
        waitFor(() -> shadowOf(menu.webView).getLastLoadedUrl() != null);
        String url = shadowOf(menu.webView).getLastLoadedUrl();
        // The store id and the server's base URL travel as query parameters of the menu page.
        assertTrue(url, url.endsWith("/web/menu.html?storeId=1001&type=2&base_url=" + TestServer.start().baseUrl()));
        // The seat type reaches the page as a cookie set for that URL.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("SeatTypeId=11"));

        // An empty orderDetailsArray is rejected with a toast and opens nothing.
        menu.callAndroid(cart());
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        menu.callAndroid(cart(5001, 68, 2, 5003, 5, 1));
        // Before login the same cart leads to the login screen instead of the confirm screen.
        next(menu, LoginActivity_.class);
        login();
        menu.callAndroid(cart(5001, 68, 2, 5003, 5, 1));
        assertEquals("store", started(menu, WBConfirmActivity_.class).getStringExtra("tag"));

        // The addtag extra switches the menu into adding dishes to an existing order.
        MenuWebView_ addFood = open(MenuWebView_.class, new Intent().putExtra("storeId", "1001").putExtra("addtag", "add_food"));
        addFood.callAndroid(cart(5002, 48, 1, 5003, 5, 2));
        // Peeked before next() consumes it, so the same request intent can be matched in
        // receiveResult below.
        Intent asked = shadowOf(addFood).peekNextStartedActivity();
        AddFoodConfirmActivity add = next(addFood, AddFoodConfirmActivity.class);
        // Two distinct dishes in the cart give two rows.
        assertEquals(2, ((ListView) add.findViewById(R.id.add_food_lv)).getAdapter().getCount());
        click(add, R.id.add_food_ok);
        // The add-food screen's result is forwarded by hand. The menu then sets its own result
        // with code 8 and the cart as a MenuBean under menuBen.
        shadowOf(addFood).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(8, shadowOf(addFood).getResultCode());
        MenuBean added = shadowOf(addFood).getResultIntent().getParcelableExtra("menuBen");
        assertEquals("5002", added.getMeg().getOrderDetailsArray().get(0).getGreenId());
    }

    @Test
    public void nativeMenuFillsTheCartAfterScanningTheTable() throws Exception {
        // A null intent opens the mode screen with no extras.
        OrderModeActivity_ mode = open(OrderModeActivity_.class, null);
        click(mode, R.id.store);
        next(mode, LoginActivity_.class);
        login();
        click(mode, R.id.store);
        Intent scan = started(mode, CaptureActivity.class);
        // The scanned code is a URL carrying storeId, SeatTypeId and SeatSeatNo, from which the
        // order screen is opened for store 1001.
        shadowOf(mode).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "http://qr.example/t?storeId=1001&SeatTypeId=11&SeatSeatNo=1"));
        final OrderActivity_ order = next(mode, OrderActivity_.class);
        assertEquals("老北京涮肉馆", order.getIntent().getStringExtra("storeName"));

        final ListView classes = (ListView) order.findViewById(R.id.order_left_ListView_id);
        final ListView dishes = (ListView) order.findViewById(R.id.order_right_ListView_id);
        // Both category and dish lists fill from the server asynchronously.
        waitFor(() -> classes.getAdapter() != null && dishes.getAdapter() != null);
        click(order, R.id.order_query_order_Button_id);
        assertEquals("购物车空空如也，快去点菜吧!", ShadowToast.getTextOfLatestToast());
        // Two plus clicks and one minus leave one unit of the first dish.
        View lamb = dishes.getAdapter().getView(0, null, dishes);
        lamb.findViewById(R.id.order_right_plus).performClick();
        lamb.findViewById(R.id.order_right_plus).performClick();
        lamb.findViewById(R.id.order_right_minus).performClick();
        // Position 1 selects the second category, which the server answers with a single dish.
        classes.performItemClick(null, 1, 1);
        waitFor(() -> dishes.getAdapter().getCount() == 1);
        dishes.getAdapter().getView(0, null, dishes).findViewById(R.id.order_right_plus).performClick();
        // After one unit of each of the two dishes, the total shown is their summed price.
        waitFor(() -> text(order, R.id.order_total_prices_textView_id).equals("73.0"));

        click(order, R.id.order_shop_cart_ImageButton_id);
        // The cart opens as a popup window, not an activity, so it is read from the application
        // shadow.
        PopupWindow cartPopup = shadowOf(order.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((ListView) cartPopup.getContentView().findViewById(R.id.shopcart_list)).getAdapter().getCount());
    }

    @Test
    public void confirmSubmitsTheOrderThenAddsToIt() throws Exception {
        login();
        WBConfirmActivity_ confirm = loadedConfirm(confirmIntent("1001", "store", cart(5001, 68, 2, 5003, 5, 1)));
        // The table field shows the seat type name, not the table number.
        assertEquals("大厅", text(confirm, R.id.table_num));
        assertEquals(2, confirm.adapter.getCount());
        assertEquals("x0个可用优惠券", confirm.shippingView.getText().toString());

        click(confirm, R.id.jump_remarks);
        // Peeked before next() so the remark result can be delivered against the same intent.
        Intent asked = shadowOf(confirm).peekNextStartedActivity();
        final RemarkActivity_ remark = next(confirm, RemarkActivity_.class);
        // Remark groups load from the server, and the test waits for exactly one group.
        waitFor(() -> remark.remarkGroups.size() == 1);
        // A fresh adapter for group 0 is built only to click its item 1, which marks that remark
        // as chosen on the open remark screen.
        new RemarkGridAdapter(remark, 0).getView(1, null, null).performClick();
        click(remark, R.id.remarks_OK);
        shadowOf(confirm).receiveResult(asked, 0, shadowOf(remark).getResultIntent());
        assertEquals("不要香菜", text(confirm, R.id.text_remark));

        type(confirm, R.id.phone_no_et, "123");
        click(confirm, R.id.confirm_orders);
        // A three-digit phone number is refused before any request is sent.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.phone_no_et, "13800001111");
        click(confirm, R.id.confirm_orders);
        // A valid eleven-digit number submits the order and moves on to the completed-order
        // screen.
        next(confirm, ComOrderAcitvity.class);
        String orderId = confirm.orderResult.getId();
        BackgroundApiService api = BackgroundApiService.getInstance(confirm);
        // The newest order in the user's first page of 30 order forms must be the one just
        // created.
        assertEquals(orderId, api.getOrderForms(ClientApplication.userId, 30, 1).responseData.get(0).orderId);

        // Passing orderId makes confirm add dish 5002 to the existing order instead of creating a
        // new one.
        final WBConfirmActivity_ more = loadedConfirm(confirmIntent("1001", "store", cart(5002, 48, 1)).putExtra("orderId", orderId));
        click(more, R.id.confirm_orders);
        // Any started activity is taken as the sign that the add request finished.
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        MyOrderDetails order = api.getMyOrderDetails("1001", orderId);
        // The two earlier dishes plus the added one give three details, and the first order's
        // remark is kept.
        assertEquals(3, order.getResponseData().getOrderDetails().size());
        assertEquals("不要香菜", order.getResponseData().getOrder().getComment());

        // a cart refresh that the server refuses shows its word in place of the loading tip
        final WBConfirmActivity_ unknown = loadedConfirm(confirmIntent("1001", "store", cart(5002, 48, 1)).putExtra("tableNo", "99"));
        // Table 99 makes the cart load fail, so the refresh button is shown.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.refresh_bt).getVisibility());
        click(unknown, R.id.refresh_bt);
        waitFor(() -> "桌号不存在: 99".equals(text(unknown, R.id.msg)));
    }

    @Test
    public void reservationWaitsForTheHeadCount() throws Exception {
        login();
        final WBConfirmActivity_ confirm = loadedConfirm(confirmIntent("1001", "reservation", cart(5002, 48, 2)));
        click(confirm, R.id.confirm_orders);
        // A reservation cannot be submitted until a head count is set.
        assertEquals("请填写人数", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.view_pop_num);
        Intent asked = shadowOf(confirm).peekNextStartedActivity();
        PopNumSelectActivity people = next(confirm, PopNumSelectActivity.class);
        type(people, R.id.remarks_information, "0");
        click(people, R.id.remarks_OK);
        // Zero people is refused inside the picker, and the picker stays open.
        assertEquals("请输入正确的人数", ShadowToast.getTextOfLatestToast());
        type(people, R.id.remarks_information, "4");
        click(people, R.id.remarks_OK);
        // Only the second, accepted entry's result intent is handed back to confirm.
        shadowOf(confirm).receiveResult(asked, 0, shadowOf(people).getResultIntent());
        click(confirm, R.id.confirm_orders);
        next(confirm, ComOrderAcitvity.class);
        // The server stores the head count as the string "4".
        assertEquals("4", BackgroundApiService.getInstance(confirm).getMyOrderDetails("1001", confirm.orderResult.getId())
                .getResponseData().getOrder().getNumber_of_people());
    }

    @Test
    public void payShowsTheTotalAndLeavesTheOrderUnpaid() throws Exception {
        login();
        // Takeout reads the delivery address and phone from default preferences. commit writes
        // them synchronously before the confirm screen opens.
        PreferenceManager.getDefaultSharedPreferences(ClientApplication.getAppContext()).edit()
                .putString("Address_text", "朝阳区1号").putString("Phone_no", "13812345678").commit();
        // Store 1002 with dishes at 88 and 38 gives 126, shown below as "126.0元".
        final WBConfirmActivity_ confirm = loadedConfirm(confirmIntent("1002", "takeout", cart(5101, 88, 1, 5102, 38, 1)));
        click(confirm, R.id.confirm_orders);
        final PayActivity_ pay = next(confirm, PayActivity_.class);
        // The pay screen fetches both the total and a charge object, and both must arrive before
        // paying.
        waitFor(() -> "126.0元".equals(text(pay, R.id.tv_amount)) && pay.charge != null);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.online_pay).getVisibility());

        click(pay, R.id.wxpay);
        // With no wallet client installed, this channel shows an error dialog instead of starting
        // anything.
        assertEquals("你的设备没有安装微信客户端，请安装后重试", shadowOf(dialog()).getMessage().toString().trim());
        click(pay, R.id.alipay);
        // The other channel starts the wallet entry activity with the charge as JSON, whose
        // channel field is checked next.
        Intent charge = started(pay, WXPayEntryActivity.class);
        WXPayEntryActivity wallet = open(WXPayEntryActivity.class, charge);
        assertTrue(charge.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("\"alipay\""));
        // The wallet's result is forwarded by hand, and the pay screen reports the payment failure
        // in a dialog.
        shadowOf(pay).receiveResult(charge, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        assertEquals("支付失败", shadowOf(dialog()).getMessage().toString().trim());

        click(pay, R.id.cash_pay);
        // getNextStartedActivity consumes the cash-pay request, so it does not linger for later
        // started() checks.
        assertEquals("现金支付", shadowOf(pay).getNextStartedActivity().getStringExtra("serviceName"));
        click(pay, R.id.bar_return);
        // Leaving the pay screen finishes it and opens the order detail screen, while the server
        // still marks the order unpaid.
        waitFor(pay::isFinishing);
        started(pay, MyOrderActivity_.class);
        assertEquals(0, BackgroundApiService.getInstance(pay).getMyOrderDetails("1002", pay.orderId)
                .getResponseData().getOrder().getIsPaid());
    }

    @Test
    public void cashPayOfATableOrderCallsTheStaff() throws Exception {
        login();
        // The order is placed directly through TestServer, with type 2 and seat type 11 at table
        // 1, so the pay screen sees a table order.
        Generateorders.OrderEntity table = new Generateorders.OrderEntity();
        table.setType(2);
        table.setSeat_type_id("11");
        table.setTable_no("1");
        final MyOrderActivity_ order = open(MyOrderActivity_.class, new Intent().putExtra("storeId", "1001")
                .putExtra("orderId", TestServer.placeOrder(table, 1)));
        // The detail list sits inside a pull-to-refresh wrapper, and its adapter appears once the
        // order loads.
        waitFor(() -> ((PullToRefreshListView) order.findViewById(R.id.my_order_details_lv)).getRefreshableView().getAdapter() != null);
        click(order, R.id.order_pay_button);
        PayActivity_ pay = next(order, PayActivity_.class);
        // A table order shows the offline payment section.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.offline_pay).getVisibility());
        click(pay, R.id.cash_pay);
        final CallServiceResultActivity_ call = next(pay, CallServiceResultActivity_.class);
        // callId is read by reflection. Setting it marks that the staff call request returned.
        waitFor(() -> ReflectionHelpers.getField(call, "callId") != null);
    }
}
