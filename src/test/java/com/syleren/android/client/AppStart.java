package com.syleren.android.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syleren.android.client.view.GuideAcitivity;
import com.syleren.android.client.view.MainActivity;
import com.syleren.android.client.view.WelcomeActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (not part of the test run): starts the stand-in server, launches the app's
 * launcher under KuaiDianApplication_, follows it to the main screen and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServer() {
        System.out.println("Stand-in server: " + TestServer.start().baseUrl());
    }

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        while (true) {
            print(screen);
            if (screen instanceof MainActivity) {
                return;
            }
            if (screen instanceof GuideAcitivity) {
                List<?> pages = ((GuideAcitivity) screen).pageViews;
                ((View) pages.get(pages.size() - 1)).performClick();
            }
            screen = next(screen);
        }
    }

    /** The screen the activity opens next, once its background work has run. */
    private static Activity next(Activity from) throws Exception {
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            settle(20);
        }
        throw new IllegalStateException(from.getClass().getSimpleName() + " opened no screen");
    }

    private static void settle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity screen) throws InterruptedException {
        // lets the screen's first loads arrive
        for (int i = 0; i < 10; i++) {
            settle(100);
        }
        System.out.println("== " + screen.getClass().getName());
        if (screen instanceof MainActivity) {
            TabWidget tabs = ((MainActivity) screen).tabHost.getTabWidget();
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                labels.add(texts(tabs.getChildTabViewAt(i)).toString());
            }
            System.out.println("   tabs: " + labels + ", current: " + ((MainActivity) screen).tabHost.getCurrentTab());
        }
        System.out.println("   texts: " + texts(screen.getWindow().getDecorView()));
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (!view.isShown()) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
