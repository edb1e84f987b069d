package com.syleren.android.client;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.LoginResult;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * One stand-in server for the whole test run; the app's REST root points at it. Call start()
 * from @BeforeClass, before the Application is created. Also the waits and the login that the
 * tests share.
 */
public final class TestServer {
    private static StandInServer server;
    private static int phones;

    public static synchronized StandInServer start() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("syleren.server", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until done holds, for at most 15 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Signs a new user in by SMS code and saves the login as the login screen does; the user id. */
    public static String login() {
        String phone = String.format("1390000%04d", ++phones);
        ApiService api = BackgroundApiService.getInstance(RuntimeEnvironment.getApplication());
        api.getSecurityCode(phone);
        LoginResult login = api.loginWithCode(phone, "1", server.lastCode(phone)).responseData;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("session_id", login.sessionId).putString("user_id", login.userId)
                .putBoolean("user_had_login", true).putBoolean("user_anonymous", false).commit();
        ClientApplication.loginAccount = login.sessionId;
        ClientApplication.loginPassword = login.userId;
        ClientApplication.anonymousUser = false;
        return login.userId;
    }
}
