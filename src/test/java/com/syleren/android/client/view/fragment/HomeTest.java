/*
 * Drives the home tab and the screens it leads to inside Robolectric, against one server that is
 * started once for the class and shared by every test. The helpers build the usual starting
 * points. home() sets up the main screen and waits for the city list and the banner pager.
 * browse() goes on from there to the filter screen, with its store list and menus loaded. Each
 * test then clicks or types as a user would, waits for background loads through waitFor, and
 * asserts on views, started intents, toasts or the URLs the web views loaded.
 */
package com.syleren.android.client.view.fragment;

import static com.syleren.android.client.TestServer.list;
import static com.syleren.android.client.TestServer.next;
import static com.syleren.android.client.TestServer.open;
import static com.syleren.android.client.TestServer.started;
import static com.syleren.android.client.TestServer.text;
import static com.syleren.android.client.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.TestServer;
import com.syleren.android.client.view.AdvertisingImgActivity_;
import com.syleren.android.client.view.GetLocationActivity_;
import com.syleren.android.client.view.MainActivity_;
import com.syleren.android.client.view.MenuWebView_;
import com.syleren.android.client.view.MyIsMerchantsWeb_;
import com.syleren.android.client.view.OfferDetailsAcitivity_;
import com.syleren.android.client.view.ProductDetailActivity_;
import com.syleren.android.client.view.ProductDetailWebView_;
import com.syleren.android.client.view.SPFilterActivity;
import com.syleren.android.client.view.SearchActivity_;
import com.syleren.android.client.view.StoreDetailActivity_;
import com.syleren.android.client.view.StoreDetailWebView_;
import com.syleren.android.client.view.WhereEatActivity_;
import com.syleren.android.client.view.activity.DiscountListActivity_;
import com.syleren.android.client.view.activity.map.MapActivity_;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The home tab and browsing: ads, city, search, store and dish lists and pages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // Started once, before any test here; storeAndDishPages compares the pages' loaded URLs
        // with this server's baseUrl().
        server = TestServer.start();
    }

    /** The main screen on its home tab, once the banner ads are in. */
    static MainActivity_ home(final int banners) throws Exception {
        // The banners argument is the number of ads the city has. The pager's adapter is expected
        // to report 1000 pages per ad, so home(2) waits for a count of 2000. The city list is
        // waited for first, and the pager check also tolerates the view or its adapter not
        // existing yet.
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        waitFor(() -> ClientApplication.cityList != null && !ClientApplication.cityList.isEmpty());
        waitFor(() -> pager(main) != null && pager(main).getAdapter() != null
                && pager(main).getAdapter().getCount() == banners * 1000);
        return main;
    }

    /**
     * Looked up fresh on each call, so the waits after a city switch see the pager as it is after
     * the reload; it gives null while the view is not inflated.
     */
    static ViewPager pager(Activity main) {
        return (ViewPager) main.findViewById(R.id.home_view_pager);
    }

    /**
     * Fills the box with id home_search_edit1 and fires the keyboard's search action on it. The
     * given activity must have that box, or the cast yields null and setText throws.
     */
    static void search(Activity activity, String query) {
        EditText edit = (EditText) activity.findViewById(R.id.home_search_edit1);
        edit.setText(query);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The filter screen from the home's "what to eat", once its store list and menus are in. */
    static SPFilterActivity browse() throws Exception {
        // The wait needs both conditions: more than two store rows, and a non-empty aroundMenus.
        // The around menu that the tests open is built from those entries.
        MainActivity_ main = home(2);
        main.findViewById(R.id.what_to_eat).performClick();
        final SPFilterActivity filter = next(main, SPFilterActivity.class);
        // the menus come in the background, the nearby ones last
        waitFor(() -> list(filter, R.id.lvStoreList).getAdapter().getCount() > 2 && !fragment(filter).aroundMenus.isEmpty());
        return filter;
    }

    static ProductListFragment fragment(SPFilterActivity filter) {
        // The store and dish lists live in this fragment, in the filter screen's content_view_id
        // container; the tests read its popupWindow and aroundMenus fields directly.
        return (ProductListFragment) filter.getSupportFragmentManager().findFragmentById(R.id.content_view_id);
    }

    @Test
    public void homeShowsAdsAndShortcuts() throws Exception {
        MainActivity_ main = home(2);
        // One page-indicator dot per banner ad, so two ads give two dots.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.dot_layout)).getChildCount());
        final PullToRefreshBase<?> scroll = (PullToRefreshBase<?>) main.findViewById(R.id.scroll_view);
        // A finger drag built by hand. It goes down at y=100, moves to 130, 110 and 900, then
        // lifts. The negative last entry marks the up event, and Math.abs turns it back into 900.
        // All events share one timestamp, and the 800-pixel pull is what leaves the view
        // refreshing.
        long t = SystemClock.uptimeMillis();
        for (int y : new int[] {100, 130, 110, 900, -900}) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, y < 0 ? MotionEvent.ACTION_UP : y == 100
                    ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, Math.abs(y), 0));
        }
        assertTrue(scroll.isRefreshing());
        // Waiting for the refresh to end before clicking keeps the clicks below from racing it.
        waitFor(() -> !scroll.isRefreshing());
        main.findViewById(R.id.advertising_area4).performClick();
        // With the server's data this ad area starts no activity, so the queue of started intents
        // stays empty.
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.what_to_eat).performClick();
        // The what-to-eat shortcut must set the boolean extra dish; without it the getter falls
        // back to false and the assertion fails.
        assertTrue(next(main, SPFilterActivity.class).getIntent().getBooleanExtra("dish", false));
        main.findViewById(R.id.free_eating).performClick();
        next(main, DiscountListActivity_.class);
        main.findViewById(R.id.where_to_eat).performClick();
        started(main, WhereEatActivity_.class);
    }

    @Test
    public void openAdsByType() throws Exception {
        MainActivity_ main = home(2);
        main.findViewById(R.id.advertising_area1).performClick();
        // The first fixed ad area opens an offer, carrying the discount id 9001 from the server's
        // data.
        assertEquals("9001", started(main, OfferDetailsAcitivity_.class).getStringExtra("discountId"));
        Set<String> opened = new HashSet<>();
        ViewPager pager = pager(main);
        // Only the pages the pager has created as child views are clicked, not all 2000 adapter
        // positions. Each intent is taken off the queue straight after its click, so it is that
        // page's own intent.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.image).performClick();
            Intent ad = shadowOf(main).getNextStartedActivity();
            opened.add(ad.getComponent().getClassName());
            if (ad.getComponent().getClassName().equals(ProductDetailWebView_.class.getName())) {
                // the dish ad opens the page of a dish of its store
                WebView page = (WebView) open(ProductDetailWebView_.class, ad).findViewById(R.id.product_detail_wb);
                // The page loads its URL after it opens, so the test waits for the last loaded URL
                // rather than reading it at once.
                waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
                assertTrue(shadowOf(page).getLastLoadedUrl().contains("?storeId=1001&productionId=5001&"));
            }
        }
        // The city's two ads must between them open a dish page and a store page, in whatever
        // order the pager holds them.
        assertTrue(opened.contains(ProductDetailWebView_.class.getName()));
        assertTrue(opened.contains(StoreDetailWebView_.class.getName()));
        // Built with no intent extras, the ad-image screen has no ad to show: it toasts 广告过期啦 and
        // finishes at once.
        Activity expired = Robolectric.buildActivity(AdvertisingImgActivity_.class).setup().get();
        assertEquals("广告过期啦", ShadowToast.getTextOfLatestToast());
        assertTrue(expired.isFinishing());
    }

    @Test
    public void pickCityAndSwitchToLocatedCity() throws Exception {
        final MainActivity_ main = home(2);
        // The property gives the located position as latitude, longitude and city name. It is
        // cleared in finally so that no later test is located in Shanghai.
        System.setProperty("standin.location", "31.2304,121.4737,上海市");
        try {
            ClientApplication.locationClient.start();
            // Locating brings up a dialog offering to switch to the located city.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            System.clearProperty("standin.location");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming switches to Shanghai, whose single ad gives a pager of 1000 pages.
        waitFor(() -> pager(main).getAdapter().getCount() == 1000);
        assertEquals("上海市", text(main, R.id.home_city));

        main.findViewById(R.id.home_city_couple).performClick();
        // Peeked, not taken, so next() still finds it. It is kept so the picker's result can be
        // handed back to the main screen later.
        Intent request = shadowOf(main).peekNextStartedActivity();
        GetLocationActivity_ picker = next(main, GetLocationActivity_.class);
        ((EditText) picker.findViewById(R.id.home_search_edit)).setText("广州");
        // A city outside the covered list shows the not_opened notice.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.not_opened).getVisibility());
        ((EditText) picker.findViewById(R.id.home_search_edit)).setText("市");
        // The filtering runs on the main looper, so the looper is idled before the two matching
        // cities are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView cities = (ListView) picker.findViewById(R.id.location_city);
        assertEquals(2, cities.getAdapter().getCount());
        shadowOf(cities).performItemClick(0);
        // Picking a row sets the app-wide lastLocationInfo at once, before the main screen gets
        // any result.
        assertEquals(110100, ClientApplication.lastLocationInfo.cityId);
        // The picker's result is delivered by hand with no data. The main screen then reloads for
        // the chosen city, back to two ads and 2000 pages.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> pager(main).getAdapter().getCount() == 2000);
        assertEquals("北京市", text(main, R.id.home_city));
    }

    @Test
    public void searchFromHomeAndFromTheList() throws Exception {
        MainActivity_ main = home(2);
        main.findViewById(R.id.home_search).performClick();
        SearchActivity_ search = next(main, SearchActivity_.class);
        search(search, "川味");
        // the list loads a keyword twice: one background thread keeps the cancel's load last
        BackgroundExecutor.setExecutor(Executors.newSingleThreadExecutor());
        final SPFilterActivity filter;
        try {
            // The filter screen is built only now, under the single-thread executor, so both of
            // its keyword loads run in order.
            filter = next(search, SPFilterActivity.class);
            // Three stores match 川味 in the server's data, and the search banner echoes the
            // keyword.
            waitFor(() -> list(filter, R.id.lvStoreList).getAdapter().getCount() == 3);
            assertEquals("当前搜索 : 川味", text(filter, R.id.tv_search));
            filter.findViewById(R.id.cancel_search).performClick();
            // Cancelling the search reloads without the keyword, back to all five stores.
            waitFor(() -> list(filter, R.id.lvStoreList).getAdapter().getCount() == 5);
        } finally {
            // Restored even when a wait fails, because BackgroundExecutor's executor is static and
            // shared by every later test in the JVM.
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        filter.findViewById(R.id.product_search).performClick();
        Intent request = shadowOf(filter).peekNextStartedActivity();
        search = next(filter, SearchActivity_.class);
        // A query of spaces only. Sent back as the result, it hides the search bar rather than
        // filtering on blanks.
        search(search, "  ");
        shadowOf(filter).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(View.GONE, filter.findViewById(R.id.search_view).getVisibility());
    }

    @Test
    public void browseWithMenus() throws Exception {
        final SPFilterActivity filter = browse();
        // Unfiltered, the city has five stores.
        assertEquals(5, list(filter, R.id.lvStoreList).getAdapter().getCount());
        ProductListFragment fragment = fragment(filter);
        filter.findViewById(R.id.widget_smart).performClick();
        // The sort popup is a bare ListView. Its third entry, 外卖, cuts the list to four stores.
        shadowOf((ListView) fragment.popupWindow.getContentView()).performItemClick(2);
        assertEquals("外卖", text(filter, R.id.widget_smart_text));
        waitFor(() -> list(filter, R.id.lvStoreList).getAdapter().getCount() == 4);
        filter.findViewById(R.id.widget_catalogue).performClick();
        ViewGroup menu = (ViewGroup) fragment.popupWindow.getContentView();
        // The category popup holds two lists: parents at child 0 and their sub-menus at child 1.
        shadowOf((ListView) menu.getChildAt(0)).performItemClick(0);
        // a menu with sub-menus only opens them
        assertTrue(fragment.popupWindow.isShowing());
        // Picking 川菜 from the sub-list sets the category and leaves three stores.
        shadowOf((ListView) menu.getChildAt(1)).performItemClick(1);
        assertEquals("川菜", text(filter, R.id.widget_catalogue_text));
        waitFor(() -> list(filter, R.id.lvStoreList).getAdapter().getCount() == 3);
        filter.findViewById(R.id.widget_around).performClick();
        menu = (ViewGroup) fragment.popupWindow.getContentView();
        // The around popup's second list holds distances. Its first entry, 500米, leaves no store
        // in range, so the empty message shows.
        shadowOf((ListView) menu.getChildAt(1)).performItemClick(0);
        assertEquals("500米", text(filter, R.id.widget_around_text));
        waitFor(() -> "未找到店铺".equals(text(filter, R.id.msg)));
        // the dish tab drops every filter: all six dishes of the city
        filter.findViewById(R.id.product_product).performClick();
        // The dish list's adapter may not exist yet right after the tab switch, hence the null
        // check before counting.
        waitFor(() -> list(filter, R.id.lvProductList).getAdapter() != null && list(filter, R.id.lvProductList).getAdapter().getCount() == 8);
    }

    @Test
    public void storeAndDishPages() throws Exception {
        final SPFilterActivity filter = browse();
        shadowOf(list(filter, R.id.lvStoreList)).performItemClick(1);
        final StoreDetailWebView_ store = next(filter, StoreDetailWebView_.class);
        final WebView web = (WebView) store.findViewById(R.id.store_detail_wb);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The page URL carries the server's base URL as a base_url parameter, followed by further
        // parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&base_url=" + server.baseUrl() + "&"));
        // callAndroid is the page's bridge into the app: the meg field of each JSON message picks
        // an action. An empty telephone starts nothing; a number starts a tel: intent.
        store.callAndroid("{\"meg\":\"联系方式\",\"telephone\":\"\"}");
        assertNull(shadowOf(store).getNextStartedActivity());
        store.callAndroid("{\"meg\":\"联系方式\",\"telephone\":\"010-65120001\"}");
        assertEquals("tel:010-65120001", shadowOf(store).getNextStartedActivity().getDataString());
        store.callAndroid("{\"meg\":\"提前点餐\"}");
        // 提前点餐 opens a page whose url extra ends with the base_url parameter.
        assertTrue(shadowOf(store).getNextStartedActivity().getStringExtra("url").endsWith("&base_url=" + server.baseUrl()));
        store.callAndroid("{\"meg\":\"地理位置\",\"lat\":39.9139,\"lon\":116.4039}");
        started(store, MapActivity_.class);
        store.callAndroid("{\"meg\":\"店内优惠\"}");
        next(store, DiscountListActivity_.class);

        filter.findViewById(R.id.product_product).performClick();
        waitFor(() -> list(filter, R.id.lvProductList).getAdapter().getCount() > 3);
        View lamb = rowsWith(list(filter, R.id.lvProductList), R.id.tv_name).get("手切鲜羊肉");
        // Rows are found by dish name, not position, so the lamb's prices are checked wherever it
        // sorts: original 78, current 68 per portion.
        assertEquals("原价￥78/份", text(lamb, R.id.original));
        assertEquals("现价￥68/份", text(lamb, R.id.tv_price));
        shadowOf(list(filter, R.id.lvProductList)).performItemClick(1);
        final ProductDetailWebView_ dish = next(filter, ProductDetailWebView_.class);
        final WebView dishWeb = (WebView) dish.findViewById(R.id.product_detail_wb);
        waitFor(() -> shadowOf(dishWeb).getLastLoadedUrl() != null);
        assertTrue(shadowOf(dishWeb).getLastLoadedUrl().contains("&base_url=" + server.baseUrl() + "&"));
        // From a dish page, 外卖点餐 opens the menu page and 店铺描述 opens the store page.
        dish.callAndroid("{\"meg\":\"外卖点餐\"}");
        next(dish, MenuWebView_.class);
        dish.callAndroid("{\"meg\":\"店铺描述\"}");
        next(dish, StoreDetailWebView_.class);
    }

    @Test
    public void distancesInKilometresUnderACommaDecimalLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // German formats decimals with a comma, so a locale-sensitive format would print 2,3km.
        // The regex below accepts only a dot, as in 2.3km.
        Locale.setDefault(Locale.GERMANY);
        try {
            final SPFilterActivity filter = browse();
            assertTrue(rowsWith(list(filter, R.id.lvStoreList), R.id.store_address).keySet().stream().anyMatch(t -> t.matches("\\d+\\.\\dkm")));
            filter.findViewById(R.id.product_product).performClick();
            waitFor(() -> list(filter, R.id.lvProductList).getAdapter().getCount() > 3);
            assertTrue(rowsWith(list(filter, R.id.lvProductList), R.id.tv_distence).keySet().stream().anyMatch(t -> t.matches("\\d+\\.\\dkm")));
        } finally {
            // Restored in finally, because the default locale is global to the JVM.
            Locale.setDefault(locale);
        }
    }

    /** The list's rows that have a text view of this id, by that view's text. */
    static Map<String, View> rowsWith(ListView rows, int id) {
        // Each row is inflated anew by the adapter with no recycled view, so rows that are off
        // screen count too. Rows lacking the view are skipped, and when two rows share a text the
        // later row wins.
        Map<String, View> byText = new HashMap<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (row.findViewById(id) != null) {
                byText.put(text(row, id), row);
            }
        }
        return byText;
    }

    @Test
    public void nativeDishAndStorePages() throws Exception {
        // Opened straight from an intent with the dish and store ids, not through a list.
        final ProductDetailActivity_ dish = open(ProductDetailActivity_.class,
                new Intent().putExtra("production_id", "5001").putExtra("store_id", "1001"));
        waitFor(() -> "手切鲜羊肉".equals(text(dish, R.id.product_name)));
        assertEquals("老北京涮肉馆", text(dish, R.id.storeName));
        dish.findViewById(R.id.shop).performClick();
        final StoreDetailActivity_ store = next(dish, StoreDetailActivity_.class);
        // The store screen fills in after its own load, so the test waits for the phone text.
        waitFor(() -> "010-65120001".equals(text(store, R.id.product_call_text)));
        assertEquals("老北京涮肉馆", text(store, R.id.store_name));
        store.findViewById(R.id.call_phone).performClick();
        // ACTION_DIAL only opens the dialer with the number filled in.
        assertEquals(Intent.ACTION_DIAL, shadowOf(store).getNextStartedActivity().getAction());
    }

    @Test
    public void merchantSignUpPage() throws Exception {
        MainActivity_ main = home(2);
        // Tab 3 holds the merchant link. Idling the looper lets the tab switch finish before the
        // click.
        main.tabHost.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_is_merchants).performClick();
        MyIsMerchantsWeb_ page = next(main, MyIsMerchantsWeb_.class);
        WebView web = (WebView) page.findViewById(R.id.merchants_wb);
        // Asserted without waiting, so the URL must already be set while the screen is built.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("merchantsSettled.html"));
    }
}
