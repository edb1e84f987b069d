package com.syleren.android.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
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
        // Follows one screen after another, and ends only when the main screen is reached.
        while (true) {
            print(screen);
            if (screen instanceof MainActivity) {
                return;
            }
            if (screen instanceof GuideAcitivity) {
                // pages to the last guide page and taps it
                ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_view_pager);
                // false switches pages without animation, so the last page exists right away.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                // Taps every page child that has a click listener, which includes the last page.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i).hasOnClickListeners()) {
                        pager.getChildAt(i).performClick();
                    }
                }
            }
            screen = next(screen);
        }
    }

    /** The screen the activity opens next, once its background work has run. */
    private static Activity next(Activity from) throws Exception {
        // Waits until the screen's background work has started the next activity.
        TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The next screen is built from the same intent, so it gets the same extras.
        return TestServer.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static void settle(long millis) throws InterruptedException {
        // Idle, sleep, idle: anything background threads post during the sleep runs before
        // returning.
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
            TabHost tabHost = ((MainActivity) screen).tabHost;
            System.out.println("   tabs: " + texts(tabHost, R.id.tab_label) + ", current: " + tabHost.getCurrentTab());
        }
        System.out.println("   texts: " + texts(screen.getWindow().getDecorView(), 0));
    }

    /** The texts shown in the view and below it (only those of views with the id, if not 0). */
    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        // A hidden view hides its whole subtree, so none of its texts are collected.
        if (!view.isShown()) {
            return found;
        }
        // Empty texts are skipped. An id of 0 matches every view.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && (id == 0 || view.getId() == id)) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
