/*
 * Robolectric tests for what the app does outside its screens: JPush registration, messages and
 * opened notifications, the red dot at start, location changes, and the service with its crash
 * logging. All tests share one server started through TestServer before the Application exists.
 * Tests that need a user log in with TestServer.login. Posted and background work is let to finish
 * by idling the main looper or polling with TestServer.waitFor. Assertions read the broadcasts,
 * started activities and services that Robolectric's shadows record.
 */
package com.syleren.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.util.SylerenService;
import com.syleren.android.client.view.FavorablePushActivity_;
import com.syleren.android.client.view.MainActivity_;
import com.syleren.android.client.view.MyOrderActivity_;
import com.syleren.android.client.view.WhereEatResponseActivity_;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import standin.StandInServer;

/** Push messages and the background work started with the app, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartBackgroundTest {
    /**
     * The same instance TestServer keeps for the whole run.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // Has to run before the Application is created so that the app's REST root points at this
        // server.
        server = TestServer.start();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Scans every broadcast sent so far, so an action sent by an earlier step still counts.
     */
    static boolean broadcastSent(String action) {
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void registrationIdGoesToTheServer() throws Exception {
        final String userId = TestServer.login();
        // The registration id embeds the user id, so the check below can tell it apart from other
        // tests' ids.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "rid-" + userId));
        // Polls until the server has stored that id for this user.
        TestServer.waitFor(() -> ("rid-" + userId).equals(server.pushCid(userId)));
    }

    @Test
    public void pushMessageFetchesTheSyncMessages() throws Exception {
        String userId = TestServer.login();
        // Queues one sync message for this user on the server.
        server.addSyncMsg(userId, 12, "新消息");
        // a fetch that sends the session id as the user id is refused: nothing is handed out
        BackgroundExecutor.setExecutor(Runnable::run);
        // With tasks run inline, onPushReceived has finished before the assertion below; the
        // finally restores both the executor and the real user id.
        ClientApplication.userId = ClientApplication.sessionId;
        try {
            BackgroundApiService.getInstance(app()).onPushReceived(app(), true, true);
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
            ClientApplication.userId = userId;
        }
        // The missing data-change broadcast shows that the refused fetch handed nothing out.
        assertFalse(broadcastSent("com.kaidian.android.client.GLOBAL_DATA_CHANGE"));
        // Now a JPush message for the right user triggers the fetch on the default executor.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"type\":8,\"user_id\":\"" + userId + "\"}"));
        TestServer.waitFor(() -> broadcastSent("com.kaidian.android.client.GLOBAL_DATA_CHANGE"));
        // Exactly one message, the one queued above.
        assertEquals(1, ClientApplication.getInstance().syncMessages.size());
        // a red-point change among them refreshes the red points
        TestServer.waitFor(() -> broadcastSent("com.syleren.android.client.redptinfo"));
    }

    @Test
    public void openedNotificationGoesToItsTarget() throws Exception {
        // Each row pairs the type value in the notification JSON with the activity class it must
        // start.
        Object[][] targets = {{8, MyOrderActivity_.class}, {11, WhereEatResponseActivity_.class},
                {19, FavorablePushActivity_.class}};
        for (Object[] target : targets) {
            app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
                    "{\"data\":{\"type\":" + target[0] + ",\"storeId\":\"1001\",\"extData\":\"77\"}}"));
            // Lets the receiver run first; getNextStartedActivity also removes the intent, so the
            // next row sees only its own.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app()).getNextStartedActivity();
            assertEquals(((Class<?>) target[1]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void redPointAtStartWhenLoggedIn() throws Exception {
        String userId = TestServer.login();
        // Gives the user a grabbed discount, so the start-up red-point fetch has something to
        // show.
        BackgroundApiService.getInstance(app()).grabDiscount(userId, "1001", "9001");
        // what the start does with a saved login
        ClientApplication.getInstance().loadUserPrefs();
        // setup() runs create, start and resume, so the tab host is built.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ArrayList<View> mineTab = new ArrayList<>();
        main.tabHost.findViewsWithText(mineTab, "我的", View.FIND_VIEWS_WITH_TEXT);
        // The red dot is found as a sibling of the 我的 tab label, through the label's parent.
        final View redDot = ((View) mineTab.get(0).getParent()).findViewById(R.id.tab_red_dot);
        // Polls because the red-point data arrives from the server in the background.
        TestServer.waitFor(() -> redDot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void locationInAnotherCityBroadcastsTheChange() throws Exception {
        // Waits for the city list loaded at start before any location fix is reported.
        TestServer.waitFor(() -> !ClientApplication.cityList.isEmpty());
        final List<Intent> changes = new ArrayList<>();
        // Records every location-change broadcast from here on.
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent);
            }
        }, new IntentFilter("com.kuandian.android.intent.action.LOCATION_CHANGED"));
        // Set only around the idle below and cleared in finally, so other tests get no such fix.
        System.setProperty("standin.location", "31.2304,121.4737,上海市");
        try {
            // the location client reports a fix every 10 seconds
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        } finally {
            System.clearProperty("standin.location");
        }
        // The city id follows from the reported coordinates, and a single move yields exactly one
        // broadcast.
        assertEquals(310100, ClientApplication.locationInfo.cityId);
        assertEquals(1, changes.size());
    }

    @Test
    public void serviceRunsAndCrashesAreLogged() throws Exception {
        // The app starts SylerenService on its own, so it is the next started service.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(SylerenService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SylerenService.class, service).create().startCommand(0, 1);
        // Calls the installed default uncaught-exception handler directly instead of throwing on a
        // thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // The log file is named after today's date and lives under syleren/log on external
        // storage.
        File log = new File(Environment.getExternalStorageDirectory(),
                "syleren/log/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "ClientLog.txt");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("boom"));
        // After writing the log, the handler also kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
