/*
 * Exercises the order screens as a logged-in user, against the shared test server. Orders are
 * placed directly through TestServer.placeOrder rather than by tapping through menus. The tests
 * then open the order list or a single order and act on its buttons and sub-screens. Each result
 * is read back through the app's ApiService to confirm what was saved. Sub-screens such as the
 * remark, diner-count and scanner screens return their results through Robolectric's
 * receiveResult, fed in by the test.
 */
package com.syleren.android.client.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syleren.android.client.R;
import com.syleren.android.client.TestServer;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.Generateorders;
import com.syleren.android.client.models.MyOrderDetails;
import com.syleren.android.client.models.OrderForm;
import com.syleren.android.client.models.OrderProgressBean;
import com.syleren.android.client.view.MainActivity_;
import com.syleren.android.client.view.MyOrderActivity_;
import com.syleren.android.client.view.OrderEvaluateActivity_;
import com.syleren.android.client.view.OrderFormActivity_;
import com.syleren.android.client.view.OrderStatusActivity;
import com.syleren.android.client.view.RemarkActivity_;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.syleren.android.client.TestServer.list;
import static com.syleren.android.client.TestServer.next;
import static com.syleren.android.client.TestServer.started;
import static com.syleren.android.client.TestServer.text;
import static com.syleren.android.client.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the list, one order and its actions, its progress, and rating it. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    private static StandInServer server;
    /**
     * Reads orders straight from the server for assertions, apart from what the screens show; it
     * is fetched again after each login.
     */
    private ApiService api;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @Before
    public void logIn() {
        // Runs before every test, because the order calls act for the current user.
        TestServer.login();
        api = BackgroundApiService.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void orderListPagesReloadsFromTheTopOnChangeAndOpensAnOrder() throws Exception {
        for (int i = 0; i < 31; i++) {
            placeOrder();
        }
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.tabHost.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_Orders).performClick();
        OrderFormActivity_ list = next(main, OrderFormActivity_.class);
        ListView rows = list(list, R.id.order_list);
        // The row counts include the header at position 0, which orderAt skips.
        waitFor(() -> rows.getAdapter().getCount() == 32);
        // Asks the list for its next page, which adds one row here.
        TestServer.more(rows);
        waitFor(() -> rows.getAdapter().getCount() == 33);

        String second = placeOrder();
        // CHEANGE_ORDER tells the list that an order changed, and the list reloads.
        list.sendBroadcast(new Intent("CHEANGE_ORDER"));
        waitFor(() -> second.equals(orderAt(rows)));
        // The newest order now heads the list, and the count is back to the first load's 32: the
        // reload replaced the paged rows instead of adding to them.
        assertEquals(32, rows.getAdapter().getCount());

        // Position 1 is the first order after the header.
        rows.performItemClick(null, 1, 0);
        assertEquals(second, started(list, MyOrderActivity_.class).getStringExtra("orderId"));
    }

    @Test
    public void oneOrderEditsRemarkChecksInByScanAndCancels() throws Exception {
        String id = placeOrder();
        // until the order is loaded, its buttons (pay among them) don't show
        List<Runnable> held = new ArrayList<>();
        // Background jobs are collected instead of run, so the screen opens with no order data.
        BackgroundExecutor.setExecutor(held::add);
        MyOrderActivity_ screen;
        try {
            screen = TestServer.open(MyOrderActivity_.class, new Intent().putExtra("storeId", "1001").putExtra("orderId", id));
            assertEquals(View.GONE, screen.findViewById(R.id.order_pay_button).getVisibility());
        } finally {
            // Restored in finally, before the held jobs run, because the executor is static.
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        // The held jobs now run on the normal executor, and the order loads.
        held.forEach(BackgroundExecutor.DEFAULT_EXECUTOR::execute);
        waitFor(() -> lines(screen).getAdapter() != null && screen.findViewById(R.id.order_pay_button).getVisibility() == View.VISIBLE);
        ShadowActivity shadow = shadowOf(screen);
        ListView lines = lines(screen);
        // The second-to-last row is the footer with remarks, diner count and time. Later waits
        // read this same view, so the screen must update it in place.
        View footer = lines.getAdapter().getView(lines.getAdapter().getCount() - 2, null, lines);
        footer.findViewById(R.id.jump_remarks).performClick();
        // Peeked so that next() still finds the intent; it is needed to route the remark result
        // back.
        Intent asked = shadow.peekNextStartedActivity();
        RemarkActivity_ remark = next(screen, RemarkActivity_.class);
        waitFor(() -> remark.findViewById(R.id.remak_grid) != null);
        GridView grid = (GridView) remark.findViewById(R.id.remak_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.remar_gridview_button).performClick();
        remark.findViewById(R.id.remarks_OK).performClick();
        // The remark screen's own result intent is passed back as the order screen's result.
        shadow.receiveResult(asked, 0, shadowOf(remark).getResultIntent());
        waitFor(() -> "少辣".equals(text(footer, R.id.my_text_remark)));
        footer.findViewById(R.id.view_pop_num).performClick();
        // The diner-count screen is never built; its answer of 4 is supplied directly.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("pop_num", "4"));
        waitFor(() -> "4".equals(text(footer, R.id.my_arrival_snumber)));
        // The picked arrival time (to the minute) is kept in milliseconds, the unit it is read in.
        long arrival = Long.parseLong(order(id).getArrival_time());
        footer.findViewById(R.id.time_view).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog's preset time saves it cut to the whole minute, e.g. 1700000123456
        // becomes 1700000100000.
        waitFor(() -> String.valueOf(arrival / 60000 * 60000).equals(order(id).getArrival_time()));
        // The remark picked earlier has also reached the server.
        assertEquals("少辣", order(id).getComment());

        // A table code of another store is refused before anything is sent.
        scan(screen, "http://qr.example/table?storeId=1002&SeatTypeId=11&SeatSeatNo=2");
        assertEquals("请扫描正确二维码", ShadowToast.getTextOfLatestToast());
        // A code for store 1001 seats the order at table 2.
        scan(screen, "http://qr.example/table?storeId=1001&SeatTypeId=11&SeatSeatNo=2");
        waitFor(() -> "2".equals(order(id).getTable_no()));

        screen.findViewById(R.id.order_cancel_button).performClick();
        // The confirm dialog is shown through the main looper, so the looper is idled before the
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server now records the order with state 3.
        assertEquals(3, order(id).getState());
    }

    @Test
    public void historyButtonShowsTheOrderProgress() throws Exception {
        String id = placeOrder();
        MyOrderActivity_ screen = open(id);
        screen.findViewById(R.id.order_history).performClick();
        OrderStatusActivity history = next(screen, OrderStatusActivity.class);
        // The progress list sits inside a pull-to-refresh wrapper; the adapter belongs to the
        // inner ListView.
        ListView steps = ((PullToRefreshListView) history.findViewById(R.id.order_progress_lv)).getRefreshableView();
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() > 2);
        assertEquals("提交订单", ((OrderProgressBean.ResponseDataEntity) steps.getAdapter().getItem(1)).getName());
    }

    @Test
    public void praisingADishAndRatingShowTheOrderAsRated() throws Exception {
        String id = placeOrder();
        // The order is accepted on the server before the screen opens, so the screen shows it in
        // that state.
        server.acceptOrder(id);
        ListView lines = lines(open(id));
        // Row 2 holds the dish whose like is read back as the first order detail on the server.
        lines.getAdapter().getView(2, null, lines).findViewById(R.id.rraise_imgbut).performClick();
        waitFor(() -> api.getMyOrderDetails("1001", id).getResponseData().getOrderDetails().get(0).getisPraise() == 1);

        // Paid on the server, then reopened so the screen offers the rating button.
        server.payOrder(id);
        MyOrderActivity_ paidOrder = open(id);
        paidOrder.findViewById(R.id.order_evaluate_bt).performClick();
        OrderEvaluateActivity_ rate = next(paidOrder, OrderEvaluateActivity_.class);
        // the rating likes only the dish liked above, not the store
        rate.findViewById(R.id.submitButton).performClick();
        waitFor(rate::isFinishing);
        // The rating screen ends with result code 666, and the order's isPraise is now set on the
        // server.
        assertEquals(666, shadowOf(rate).getResultCode());
        assertEquals(1, order(id).getIsPraise());

        // The order now shows as liked, so a second like is refused on the spot.
        lines = lines(open(id));
        lines.getAdapter().getView(1, null, lines).findViewById(R.id.store_good_imgbut).performClick();
        assertEquals("该订单您已经赞过!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondDinerAtTheTableOpensTheTablesOrder() throws Exception {
        String id = InstoreTest.placeOrderAtTable();
        TestServer.login();
        // A fresh InstoreTest is used for its atTable helper and its main screen.
        InstoreTest diner = new InstoreTest();
        WaiterFragment2 tab = diner.atTable();
        // The fan's label reads 订单 once the table has an order; a touch at 90,90 then starts that
        // order's screen.
        waitFor(() -> "订单".equals(text(tab.getView(), R.id.makeorder_tv)));
        InstoreTest.touchFan(tab, 90, 90);
        Intent order = started(diner.main, MyOrderActivity_.class);
        assertEquals(id, order.getStringExtra("orderId"));
        MyOrderActivity_ screen = TestServer.open(MyOrderActivity_.class, order);
        // Only checks that the order's lines load.
        waitFor(() -> lines(screen) != null && lines(screen).getAdapter() != null);
    }

    /** A reservation of two portions of dish 5001 at store 1001, submitted through the app's REST layer. */
    private static String placeOrder() {
        // Sets only the type and an arrival two minutes (120000 ms) ahead, as a millisecond
        // string; TestServer.placeOrder fills in the rest and returns the new order id.
        Generateorders.OrderEntity order = new Generateorders.OrderEntity();
        order.setType(1);
        order.setArrival_time("" + (System.currentTimeMillis() + 120000));
        return TestServer.placeOrder(order, 2);
    }

    private MyOrderDetails.ResponseDataEntity.OrderEntity order(String id) {
        // Always reads store 1001, the store every order here is placed at.
        return api.getMyOrderDetails("1001", id).getResponseData().getOrder();
    }

    /** Opens the order as the list does and waits until its lines are shown. */
    private static MyOrderActivity_ open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity_.class)
                .putExtra("storeId", "1001").putExtra("orderId", id);
        MyOrderActivity_ screen = TestServer.open(MyOrderActivity_.class, intent);
        waitFor(() -> lines(screen) != null && lines(screen).getAdapter() != null);
        return screen;
    }

    private static ListView lines(Activity screen) {
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.my_order_details_lv);
        // Null until the list view exists, so waits can poll this before the screen is laid out.
        return list == null ? null : list.getRefreshableView();
    }

    private static void scan(Activity screen, String code) {
        // The scanner screen is never built: its intent is taken off the queue and answered at
        // once with the code, as a scan would answer it.
        screen.findViewById(R.id.btn_checkin).performClick();
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("code", code));
    }

    /** The order id of the list's first row (after the list header), or null. */
    private static String orderAt(ListView rows) {
        // Also gives null when the row is not an OrderForm.
        Object row = rows.getAdapter() == null || rows.getAdapter().getCount() < 2 ? null : rows.getAdapter().getItem(1);
        return row instanceof OrderForm ? ((OrderForm) row).orderId : null;
    }
}
