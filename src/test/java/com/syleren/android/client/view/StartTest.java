/*
 * Checks start-up routing under Robolectric. WelcomeActivity_ goes either to the guide or to
 * MainActivity_, depending on the GUIDE_VALUE preference. The main screen's tab host swaps
 * fragments into realtabcontent for three tabs, while the third tab opens its own screen.
 * TestServer is started once for the class before any screen is built.
 */
package com.syleren.android.client.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.syleren.android.client.TestServer.next;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.syleren.android.client.R;
import com.syleren.android.client.TestServer;
import com.syleren.android.client.view.fragment.AnnotatedHomeFragment;
import com.syleren.android.client.view.fragment.MineFragmentHelper;
import com.syleren.android.client.view.fragment.WaiterFragment2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: welcome, the first-run guide, the main screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void firstRunGoesThroughTheGuide() throws Exception {
        // With no preference saved, the app treats this as a first run. Welcome hands off to the
        // guide and finishes itself.
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        GuideAcitivity guide = next(welcome, GuideAcitivity.class);
        assertTrue(welcome.isFinishing());
        // Clicking the last guide page moves on to the main screen and stores GUIDE_VALUE as
        // false. The assertion reads it with a default of true, so a missing key would fail.
        guide.pageViews.get(guide.pageViews.size() - 1).performClick();
        next(guide, MainActivity_.class);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(guide).getBoolean("GUIDE_VALUE", true));
    }

    @Test
    public void laterRunGoesToTheMainScreen() throws Exception {
        // Saving GUIDE_VALUE as false before launch skips the guide.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("GUIDE_VALUE", false).commit();
        final WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        // the version is read in the background
        TestServer.waitFor(() -> !TestServer.text(welcome, R.id.welcome_version).isEmpty());
        assertEquals("1.0", TestServer.text(welcome, R.id.welcome_version));
        next(welcome, MainActivity_.class);
    }

    @Test
    public void eachTabOpensItsPage() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // null marks the tab that opens an activity instead of showing a fragment.
        Class<?>[] pages = {AnnotatedHomeFragment.class, WaiterFragment2.class, null, MineFragmentHelper.class};
        for (int tab = 0; tab < pages.length; tab++) {
            main.tabHost.setCurrentTab(tab);
            // Idling the main looper lets the fragment transaction from setCurrentTab run before
            // the fragment is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            if (pages[tab] == null) {
                // where to eat opens its own screen over the page the user was on
                next(main, WhereEatActivity_.class);
                // The tab host must be back on the previous tab, tab - 1.
                assertEquals(tab - 1, main.tabHost.getCurrentTab());
            } else {
                // The visible page is the fragment in realtabcontent. It must be the tab's class
                // and must already have a view.
                Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
                assertEquals(pages[tab], page.getClass());
                assertNotNull(page.getView());
            }
        }
    }
}
