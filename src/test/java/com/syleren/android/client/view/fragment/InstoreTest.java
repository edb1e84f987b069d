/*
 * Tests the main screen's in-store tab against the test server. openTab builds MainActivity_ and
 * stores it in main, which scan and started rely on, so openTab must come first. A scan result is
 * injected as the activity result of the scanner start, and the fan is driven with synthetic
 * touches at given angles. The store's side is played through server.addSyncMsg followed by an
 * explicit onPushReceived. One shadow makes SystemClock.sleep really sleep for the test that needs
 * it.
 */
package com.syleren.android.client.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syleren.android.client.TestServer.list;
import static com.syleren.android.client.TestServer.login;
import static com.syleren.android.client.TestServer.open;
import static com.syleren.android.client.TestServer.started;
import static com.syleren.android.client.TestServer.text;
import static com.syleren.android.client.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syleren.android.client.R;
import com.syleren.android.client.TestServer;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.Generateorders;
import com.syleren.android.client.view.CallServiceResultActivity_;
import com.syleren.android.client.view.CaptureActivity;
import com.syleren.android.client.view.LoginActivity_;
import com.syleren.android.client.view.MainActivity_;
import com.syleren.android.client.view.MenuWebView_;
import com.syleren.android.client.view.MyOrderActivity_;
import com.syleren.android.client.view.StoreCallActivity_;
import com.syleren.android.client.view.StoreServiceActivity_;

import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The in-store service tab: scan a table, call a waiter, order at the table, leave. */
@RunWith(RobolectricTestRunner.class)
public class InstoreTest {
    /**
     * The table code carries storeId 1001, seat type 11 and seat 1. These are the same values
     * placeOrderAtTable and the service-list test use.
     */
    static final String TABLE = "http://qr.example/table?storeId=1001&SeatTypeId=11&SeatSeatNo=1";
    /**
     * Kept from start() so that tests can add sync messages for a user.
     */
    static StandInServer server;
    /**
     * Set by each openTab; scan and touchFan assertions read starts and popups through this
     * activity.
     */
    MainActivity_ main;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    /** The main screen, on its in-store tab. */
    WaiterFragment2 openTab() {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.tabHost.setCurrentTab(1);
        // Running the main looper lets the tab switch take effect before the fragment is looked up
        // by its tag "inStore".
        shadowOf(Looper.getMainLooper()).idle();
        return (WaiterFragment2) main.getSupportFragmentManager().findFragmentByTag("inStore");
    }

    /** Scan button, then the scanner hands back the code. */
    void scan(WaiterFragment tab, String code) throws Exception {
        tab.getView().findViewById(R.id.btn_scan).performClick();
        Intent scanner = started(main, CaptureActivity.class);
        // The fragment's result arrives through its host activity, so the scanner result is
        // delivered to main, with the code in the "code" extra.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("code", code));
    }

    WaiterFragment2 atTable() throws Exception {
        final WaiterFragment2 tab = openTab();
        scan(tab, TABLE);
        waitFor(() -> tab.inStore);
        return tab;
    }

    /** A finger down and up on the fan, at angles from the left, half-way across its ring. */
    static void touchFan(WaiterFragment tab, double downAngle, double upAngle) {
        // The down and up events go to bottomLayout, the view that handles the fan's touches.
        tab.bottomLayout.dispatchTouchEvent(fan(tab, MotionEvent.ACTION_DOWN, downAngle));
        tab.bottomLayout.dispatchTouchEvent(fan(tab, MotionEvent.ACTION_UP, upAngle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MotionEvent fan(WaiterFragment tab, int action, double degrees) {
        // r is the midpoint of the ring, e.g. inner 100 and outer 200 give 150. At 90 degrees cos
        // is 0, so x = centerX and y = centerY − bottomTop − 150, which is straight above the
        // centre. At 0 degrees the point lies r to the left of the centre.
        double r = (tab.innerRadius + tab.outerRadius) / 2, a = Math.toRadians(degrees);
        return MotionEvent.obtain(0, 0, action, (float) (tab.centerX - r * Math.cos(a)),
                (float) (tab.centerY - tab.bottomTop - r * Math.sin(a)), 0);
    }

    @Test
    public void scanTableShowsStoreAndLoginRestoresIt() throws Exception {
        login();
        final WaiterFragment2 tab = openTab();
        // a code that is not a table's: the server's refusal is shown and the scan screen stays
        scan(tab, "http://other.example/menu");
        // The refusal text is read from the latest alert dialog until it matches the server's
        // message for a missing storeId.
        waitFor(() -> "缺少参数 storeId".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // After a refused code the scan layout stays visible, so the tab has not entered the
        // store.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.rl_scan).getVisibility());
        scan(tab, TABLE);
        waitFor(() -> tab.inStore);
        View store = tab.getView();
        assertEquals("大厅-1号桌", text(store, R.id.tv_tableNo));
        assertEquals("老北京涮肉馆", text(store, R.id.tv_welcome_title));
        assertTrue(text(store, R.id.tv_welcome_content).startsWith("欢迎光临老北京涮肉馆"));
        assertEquals("点餐", text(store, R.id.makeorder_tv));

        // next start of the app, still logged in: the last table comes back without a scan
        final WaiterFragment2 again = openTab();
        waitFor(() -> again.inStore);
        assertEquals("大厅-1号桌", text(again.getView(), R.id.tv_tableNo));
    }

    /** SystemClock.sleep sleeps for real, so the cooldown's minute lasts while the test runs. */
    @Implements(SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        /**
         * Replaces only sleep; everything else keeps ShadowPausedSystemClock's behaviour.
         */
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so that callers can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    @Config(shadows = RealSleep.class)
    public void voiceCallIsUploadedAndAnsweredThenCoolsDown() throws Exception {
        String userId = login();
        WaiterFragment2 tab = atTable();
        // Touching the fan at 45 degrees opens the service popup.
        touchFan(tab, 45, 45);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow services = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("加水", text(services.getContentView(), R.id.service_name));

        // External storage is reported as mounted before recording starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View record = services.getContentView().findViewById(R.id.mBtnStartRecord);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // held until the popup has counted the second that a recording needs
        waitFor(() -> ReflectionHelpers.<Float>getField(services, "recordSeconds") >= 1);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent voice = started(main, CallServiceResultActivity_.class);
        assertTrue(voice.getBooleanExtra("voice", false));
        // the stand-in recorder writes nothing: the test puts the recording in its file
        try (FileOutputStream out = new FileOutputStream(voice.getStringExtra("recordFile"))) {
            out.write(new byte[] {1, 2, 3});
        }
        final CallServiceResultActivity_ call = open(CallServiceResultActivity_.class, voice);
        // callId is set once the call has been sent; it is needed for the sync message below.
        waitFor(() -> ReflectionHelpers.getField(call, "callId") != null);

        // the store answers: the sync message for the call arrives as the push path fetches it
        server.addSyncMsg(userId, 3, "{\"id\":\"" + ReflectionHelpers.getField(call, "callId") + "\"}");
        // Runs the push path directly, with the same arguments a push would bring.
        BackgroundApiService.getInstance(call).onPushReceived(call, true, true);
        waitFor(() -> call.findViewById(R.id.finishButton).isEnabled());

        // a second call within the minute is refused
        touchFan(tab, 45, 45);
        // The second touch happens within the minute that RealSleep makes real, so the cooldown
        // toast is shown.
        assertEquals("两次呼叫服务的间隔不能少于一分钟!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeServiceListCallsThePickedService() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreServiceActivity_.class)
                .putExtra("storeId", "1001").putExtra("seatTypeName", "11").putExtra("seatNo", "1");
        StoreServiceActivity_ list = open(StoreServiceActivity_.class, intent);
        final ListView rows = list(list, R.id.listview_service);
        // Counts only data rows, without header and footer rows, and waits until there are 3.
        waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 3);
        // "no" in the confirm dialog calls nobody
        rows.performItemClick(rows, 3, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After "no", main has no recorded activity start.
        assertNull(shadowOf(list).getNextStartedActivity());
        rows.performItemClick(rows, 3, 2);
        // Tapping the same row again and answering yes starts the call screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent called = shadowOf(list).getNextStartedActivity();
        assertEquals("结账", called.getStringExtra("serviceName"));
        final CallServiceResultActivity_ call = open(CallServiceResultActivity_.class, called);
        waitFor(() -> ReflectionHelpers.getField(call, "callId") != null);

        // the store call screen shows the server's answer
        final StoreCallActivity_ store = open(StoreCallActivity_.class, new Intent(list, StoreCallActivity_.class)
                .putExtra("storeId", "1001").putExtra("serviceName", "加水").putExtra("seatNo", "1").putExtra("seatTypeName", "11"));
        // The store call screen is opened with its own extras, and the msg text is polled until it
        // shows the server's answer.
        waitFor(() -> "成功".equals(text(store, R.id.msg)));
    }

    @Test
    public void orderAtTableThenViewTheTablesOrder() throws Exception {
        // This test logs in only after reaching the table.
        final WaiterFragment2 tab = atTable();
        // not logged in: ordering asks for the login first
        touchFan(tab, 90, 90);
        // started is expected to find the login screen start; the test goes on only if it does.
        started(main, LoginActivity_.class);
        login();
        // After login, the same touch at 90 degrees opens the menu for this store and seat.
        touchFan(tab, 90, 90);
        Intent menu = started(main, MenuWebView_.class);
        assertEquals("1001", menu.getStringExtra("storeId"));
        assertEquals("1", menu.getStringExtra("seatNo"));

        // the order placed from the menu is shown once the confirm screen broadcasts it
        String orderId = placeOrderAtTable();
        // The order is placed on the server directly, and then the confirm screen's broadcast is
        // sent by hand.
        main.sendBroadcast(new Intent("com.kaidian.android.client.STORE_ORFER_OK"));
        // The label changing from the order action to the order view marks that the tab has taken
        // the order.
        waitFor(() -> "订单".equals(text(tab.getView(), R.id.makeorder_tv)));
        touchFan(tab, 90, 90);
        // Touching the fan now opens the order screen for the placed order.
        assertEquals(orderId, started(main, MyOrderActivity_.class).getStringExtra("orderId"));
    }

    static String placeOrderAtTable() {
        Generateorders.OrderEntity order = new Generateorders.OrderEntity();
        // Seat type "11" and table "1" match TABLE, so the order belongs to the scanned table.
        order.setType(2);
        order.setSeat_type_id("11");
        order.setTable_no("1");
        return TestServer.placeOrder(order, 1);
    }

    @Test
    public void leaveTheStoreOnLogoutOnTheStoresWordAndByTheFan() throws Exception {
        String userId = login();
        final WaiterFragment2 tab = atTable();
        // The QUIT_LANDED broadcast takes the tab out of the store.
        main.sendBroadcast(new Intent("QUIT_LANDED"));
        waitFor(() -> !tab.inStore);

        // the store ends the visit: its sync message (type 25) arrives
        scan(tab, TABLE);
        waitFor(() -> tab.inStore);
        // A type 25 message with an empty body ends the visit, as the comment above says.
        server.addSyncMsg(userId, 25, "");
        BackgroundApiService.getInstance(main).onPushReceived(main, true, true);
        waitFor(() -> !tab.inStore);

        scan(tab, TABLE);
        waitFor(() -> tab.inStore);
        // A touch at 135 degrees leaves the store from the fan, and the scan layout becomes
        // visible again.
        touchFan(tab, 135, 135);
        waitFor(() -> !tab.inStore);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.rl_scan).getVisibility());
    }
}
