/*
 * Test support shared by the suites: a single server for the run, a wait driven by the main
 * looper, a login that mirrors the app's saved login, an order helper, and small screen helpers
 * built on Robolectric. start publishes the server's URL as the syleren.server system property,
 * which is why it must come first. login and placeOrder call the app's own ApiService against that
 * server. login also sets ClientApplication's static session fields, so every later call in the
 * same test acts as that user.
 */
package com.syleren.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.Generateorders;
import com.syleren.android.client.models.LoginResult;
import com.syleren.android.client.view.widget.MSTListViewWrapper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * One stand-in server for the whole test run; the app's REST root points at it. Call start()
 * from @BeforeClass, before the Application is created. Also the waits, the login and the screen
 * helpers that the tests share.
 */
public final class TestServer {
    /**
     * Created once; later start calls return the same instance.
     */
    private static StandInServer server;
    /**
     * Counter that gives each login in the run its own phone number.
     */
    private static int phones;

    /**
     * synchronized, so two callers cannot both see null and start two servers.
     */
    public static synchronized StandInServer start() {
        if (server == null) {
            // Started with port 0; the URL published below comes from baseUrl, not from that
            // number.
            server = StandInServer.start(0);
            System.setProperty("syleren.server", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until done holds, for at most 15 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // 750 rounds of a 20 ms sleep make the 15 s limit (750 × 20 ms = 15 000 ms), not counting
        // the time spent idling.
        for (int i = 0; i < 750; i++) {
            // Idling first runs the UI-thread posts the condition may depend on; the condition is
            // checked before each sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Fails the test, so a normal return always means the condition held.
        fail("timed out");
    }

    /** Signs a new user in by SMS code and saves the login as the login screen does; the user id. */
    public static String login() {
        // The first call gives 13900000001 and the second 13900000002; the four digits allow 9999
        // numbers.
        String phone = String.format("1390000%04d", ++phones);
        ApiService api = BackgroundApiService.getInstance(RuntimeEnvironment.getApplication());
        api.getSecurityCode(phone);
        // The SMS code is read back from the server, which keeps the last code sent to each phone.
        LoginResult login = api.loginWithCode(phone, "1", server.lastCode(phone)).responseData;
        // commit() writes synchronously, so the saved login is in place before this method
        // returns.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("session_id", login.sessionId).putString("user_id", login.userId).putString("phone_no", login.phoneNo)
                .putString("login_infor", new Gson().toJson(login, LoginResult.class))
                .putBoolean("user_had_login", true).putBoolean("user_anonymous", false).commit();
        // Setting the static fields as well means code that reads ClientApplication directly sees
        // the login at once.
        ClientApplication.sessionId = login.sessionId;
        ClientApplication.userId = login.userId;
        ClientApplication.anonymousUser = false;
        return login.userId;
    }

    /** Places the order at store 1001, of dish 5001, for the signed-in user through the app's REST layer; its id. */
    public static String placeOrder(Generateorders.OrderEntity order, int portions) {
        // Overwrites any store id already set on the given order.
        order.setStore_id("1001");
        Generateorders body = new Generateorders();
        body.setOrder(order);
        Generateorders.OrderDetailsEntity dish = new Generateorders.OrderDetailsEntity();
        dish.setProduction_id("5001");
        dish.setQty(portions);
        // One detail line per order: dish 5001 with the given number of portions.
        body.setOrderDetails(new ArrayList<>());
        body.getOrderDetails().add(dish);
        // Uses the current ClientApplication.userId, so login must come first.
        return BackgroundApiService.getInstance(RuntimeEnvironment.getApplication())
                .placeOrder(ClientApplication.userId, body).responseData.getId();
    }

    /** The screen that from starts next, once started; it must be of the type. */
    public static Intent started(Activity from, Class<?> type) throws Exception {
        // Peeks so the wait does not consume the intent; the get below then removes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A different screen fails the test here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that from starts next. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Opens the intent the caller started as a new activity.
        return open(type, started(from, type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives create, start and resume, so views and listeners are ready when this
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The latest dialog that is not a progress dialog, once shown. */
    public static AlertDialog dialog() throws Exception {
        // Progress dialogs are AlertDialog subclasses shown during loads, so they are skipped.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles so the work the click posts has run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text; nothing is idled.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        // Searches from the decor view, so any view in the window can be found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the list's "加载更多" footer, which must be shown. */
    public static void more(ListView rows) {
        // Builds the view of the adapter's last item and takes its first child as the footer.
        View footer = ((ViewGroup) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)).getChildAt(0);
        // A hidden footer fails the test.
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
    }

    public static ListView list(Activity activity, int id) {
        // The id refers to an MSTListViewWrapper; item clicks are sent to its inner ListView.
        return ((MSTListViewWrapper) activity.findViewById(id)).getListView();
    }
}
