/*
 * Exercises the offer screens against TestServer: the discount list with its area filter, paging
 * and search, grabbing a discount, offer detail, the user's coupons, coupon choice for an order,
 * the coupon code screen and pushed gifts. Tests seed server state directly through api(), for
 * example grabbing a discount without the UI, then open screens and wait for asynchronous loads.
 * rows and indexOf read list contents without counting header or footer rows. discountList opens
 * the list and waits until both its rows and area menus have loaded. decode reads back the QR code
 * an image view shows.
 */
package com.syleren.android.client.view.activity;

import static com.syleren.android.client.TestServer.dialog;
import static com.syleren.android.client.TestServer.list;
import static com.syleren.android.client.TestServer.login;
import static com.syleren.android.client.TestServer.next;
import static com.syleren.android.client.TestServer.open;
import static com.syleren.android.client.TestServer.started;
import static com.syleren.android.client.TestServer.text;
import static com.syleren.android.client.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syleren.android.client.R;
import com.syleren.android.client.TestServer;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.DiscountEntity;
import com.syleren.android.client.models.ResponseDataEntity;
import com.syleren.android.client.view.CustomerSearchActivity;
import com.syleren.android.client.view.FavorableCodeActivity_;
import com.syleren.android.client.view.FavorablePushActivity_;
import com.syleren.android.client.view.LoginActivity_;
import com.syleren.android.client.view.MyOreferentialDetailActivity_;
import com.syleren.android.client.view.OfferDetailsAcitivity_;
import com.syleren.android.client.view.PreferentialActivity_;
import com.syleren.android.client.view.RobIsOkActivity_;
import com.syleren.android.client.view.SearchActivity_;
import com.syleren.android.client.view.StoreDetailWebView_;
import com.syleren.android.client.view.widget.MenuPopup;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Offers: the discount list, grabbing, offer detail, my coupons, the coupon code and pushed gifts. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    static ApiService api() {
        // The service is bound to the Robolectric application, so tests can call the server
        // without any open activity.
        return BackgroundApiService.getInstance(RuntimeEnvironment.getApplication());
    }

    static int rows(ListView list) {
        // -1 separates "no adapter yet" from an empty list. For example, an adapter count of 6
        // with one header and one footer gives 4.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static int indexOf(ListView list, String discountId) {
        // Every adapter position's item is cast to ResponseDataEntity and matched on its discount
        // id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (discountId.equals(((ResponseDataEntity) list.getAdapter().getItem(i)).getDiscount().getId())) {
                return i;
            }
        }
        // No match returns -1.
        return -1;
    }

    static DiscountListActivity_ discountList() throws Exception {
        final DiscountListActivity_ list = open(DiscountListActivity_.class, null);
        final ListView rows = list(list, R.id.listview_discounts);
        // Four rows is the unfiltered first page. The area menus must also be loaded before the
        // area dropdown can be used.
        waitFor(() -> rows(rows) == 4 && list.aroundMenus.size() > 0);
        return list;
    }

    @Test
    public void discountListSearchesFiltersAndAppendsPages() throws Exception {
        final DiscountListActivity_ list = discountList();
        final ListView rows = list.discountList.getListView();
        list.findViewById(R.id.widget_around).performClick();
        // The popup's content is a MenuPopup whose first child lists regions and second child
        // lists areas within the chosen region.
        MenuPopup areas = (MenuPopup) list.dropDownPopup.getContentView();
        ((ListView) areas.getChildAt(0)).performItemClick(null, 2, 2);
        ((ListView) areas.getChildAt(1)).performItemClick(null, 0, 0);
        assertEquals("三里屯", text(list, R.id.widget_around_text));
        // Filtering by the chosen area leaves one offer.
        waitFor(() -> rows(rows) == 1);
        assertEquals("全单8.8折", list.discountResult.getResponseData().get(0).getDiscount().getTitle());

        // The last adapter position is the load-more footer, whose first child is the text that
        // changes while loading.
        final TextView more = (TextView) ((ViewGroup) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)).getChildAt(0);
        more.performClick();
        // The label returns to its idle text once the page request finishes. The page count is
        // then 2 and no rows were added.
        waitFor(() -> "加载更多".equals(more.getText().toString()));
        assertEquals(2, list.page);
        assertEquals(1, rows(rows));

        list.findViewById(R.id.search_head).performClick();
        // The search screen's result is delivered by hand, carrying the query under EXTRA_FROM.
        shadowOf(list).receiveResult(started(list, SearchActivity_.class), Activity.RESULT_OK,
                new Intent().putExtra(CustomerSearchActivity.EXTRA_FROM, "没有这道菜"));
        // A search with no match shows the empty message and hides the list.
        waitFor(() -> "未找到优惠".equals(text(list.discountList, R.id.msg)) && rows.getVisibility() == View.GONE);
        list.findViewById(R.id.cancel_search).performClick();
        // Cancelling the search restores the area-filtered single row.
        waitFor(() -> rows(rows) == 1 && rows.getVisibility() == View.VISIBLE);
    }

    @Test
    public void grabADiscountOnceThenTheServerRefuses() throws Exception {
        final DiscountListActivity_ list = discountList();
        ListView rows = list.discountList.getListView();
        // Position 1 is the first offer row. Before login, tapping it opens the login screen.
        rows.performItemClick(null, 1, 1);
        started(list, LoginActivity_.class);

        login();
        rows.performItemClick(null, 1, 1);
        // After login the same tap opens a red-envelope popup with the offer's title.
        View envelope = list.redEnvelopePopup.getContentView();
        assertEquals("20元代金券", text(envelope, R.id.enevelope_title));
        envelope.findViewById(R.id.envelope_button).performClick();
        RobIsOkActivity_ ok = next(list, RobIsOkActivity_.class);
        assertEquals("20元代金券", text(ok, R.id.rob_title));
        // The success screen links to the user's own coupons.
        ok.findViewById(R.id.my_preferential_view).performClick();
        started(ok, PreferentialActivity_.class);

        rows.performItemClick(null, 1, 1);
        list.redEnvelopePopup.getContentView().findViewById(R.id.envelope_button).performClick();
        AlertDialog refused = dialog();
        // The second grab of the same offer is refused by the server and shown in a dialog.
        assertEquals("您已经抢过该优惠了", shadowOf(refused).getMessage());
    }

    @Test
    public void offerDetailCallsOpensTheStoreAndGrabs() throws Exception {
        final OfferDetailsAcitivity_ offer = open(OfferDetailsAcitivity_.class,
                new Intent().putExtra("storeId", "1002").putExtra("discountId", "9002"));
        // The title joins the store name and the offer title once the detail loads.
        waitFor(() -> "川味小厨 全单8.8折".equals(text(offer, R.id.product_name)));
        offer.findViewById(R.id.call_phone).performClick();
        Intent dial = shadowOf(offer).getNextStartedActivity();
        // Calling the store starts a dial intent rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        offer.findViewById(R.id.start_store).performClick();
        assertEquals("1002", started(offer, StoreDetailWebView_.class).getStringExtra("storeId"));

        offer.findViewById(R.id.grab).performClick();
        // As on the list, grabbing before login opens the login screen.
        started(offer, LoginActivity_.class);
        login();
        offer.findViewById(R.id.grab).performClick();
        // A successful grab finishes the detail screen and passes the offer title to the success
        // screen.
        waitFor(offer::isFinishing);
        assertEquals("全单8.8折", started(offer, RobIsOkActivity_.class).getStringExtra("title"));
    }

    @Test
    public void myCouponsAndChoosingCouponsForAnOrder() throws Exception {
        // login returns the user id that the direct grab calls need.
        String userId = login();
        api().grabDiscount(userId, "1001", "9001");
        api().grabDiscount(userId, "1001", "9005");
        PreferentialActivity_ mine = open(PreferentialActivity_.class, null);
        final ListView coupons = (ListView) mine.findViewById(R.id.preferential_lv);
        waitFor(() -> rows(coupons) == 2);
        // A coupon not yet seen shows the new badge.
        assertEquals(View.VISIBLE, coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.isNew_tv).getVisibility());
        // Opening the list marks the coupons read on the server.
        waitFor(() -> api().listDinners(null, true, 100, 1).getResponseData().get(0).getIsRead() == 1);

        // With a storeId, type 2 and isMyPreferential false, the same screen works as a coupon
        // picker for an order.
        PreferentialActivity_ pick = open(PreferentialActivity_.class, new Intent().putExtra("storeId", "1001")
                .putExtra("type", 2).putExtra("isMyPreferential", false));
        final ListView usable = (ListView) pick.findViewById(R.id.preferential_lv);
        waitFor(() -> rows(usable) == 2);
        usable.performItemClick(null, indexOf(usable, "9005"), 0);
        usable.performItemClick(null, indexOf(usable, "9001"), 0);
        // After 9005 is picked, 9001 is refused because the two cannot be combined. Only 9005
        // stays chosen.
        assertEquals("该优惠不能与其它优惠同时使用", ShadowToast.getTextOfLatestToast());
        pick.findViewById(R.id.confirm_button).performClick();
        // Confirming returns result code 4 with the chosen coupons under "list".
        assertEquals(4, shadowOf(pick).getResultCode());
        ArrayList<ResponseDataEntity> chosen = shadowOf(pick).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(1, chosen.size());
        assertEquals("9005", chosen.get(0).getDiscount().getId());
    }

    @Test
    public void myCouponDetailShowsItsExchangeCode() throws Exception {
        String userId = login();
        api().grabDiscount(userId, "1003", "9003");
        api().grabDiscount(userId, "1001", "9001");
        PreferentialActivity_ mine = open(PreferentialActivity_.class, null);
        ListView coupons = (ListView) mine.findViewById(R.id.preferential_lv);
        waitFor(() -> rows(coupons) == 2);
        coupons.performItemClick(null, indexOf(coupons, "9001"), 0);
        final MyOreferentialDetailActivity_ voucher = next(mine, MyOreferentialDetailActivity_.class);
        waitFor(() -> "老北京涮肉馆 20元代金券".equals(text(voucher, R.id.product_name)));
        // This voucher has no use button.
        assertEquals(View.GONE, voucher.findViewById(R.id.use_bt).getVisibility());

        coupons.performItemClick(null, indexOf(coupons, "9003"), 0);
        final MyOreferentialDetailActivity_ dessert = next(mine, MyOreferentialDetailActivity_.class);
        final Intent[] code = new Intent[1];
        // The use button appears only after the detail loads. The lambda clicks it only once
        // visible and keeps polling until the started intent carries the code image URL.
        waitFor(() -> {
            if (dessert.findViewById(R.id.use_bt).getVisibility() != View.VISIBLE) {
                return false;
            }
            dessert.findViewById(R.id.use_bt).performClick();
            code[0] = shadowOf(dessert).getNextStartedActivity();
            return code[0] != null && code[0].getStringExtra("userDiscountCodeUrl") != null;
        });
        assertEquals(FavorableCodeActivity_.class.getName(), code[0].getComponent().getClassName());
        assertEquals("意面工坊", code[0].getStringExtra("storeName"));
        assertTrue(code[0].getStringExtra("userDiscountCodeUrl").endsWith(".png"));
        // the code screen's image is a QR code of the coupon's code
        ImageView qr = (ImageView) open(FavorableCodeActivity_.class, code[0]).findViewById(R.id.code_iv);
        // The code image loads asynchronously, and decode returns null until a readable QR code is
        // shown, so waitFor keeps retrying.
        waitFor(() -> code[0].getStringExtra("userDiscountIndexId").equals(decode(qr)));
    }

    /** The text of the QR code that the image view shows, or null. */
    static String decode(ImageView view) {
        // The view must hold a BitmapDrawable, or the cast throws.
        Bitmap image = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // The pixels are copied row by row into one ARGB array of width times height entries, the
        // layout RGBLuminanceSource expects.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Test
    public void pushedGiftsListTheOffersNotYetGrabbed() throws Exception {
        // 9001 is grabbed first so the test can check it is left out of the pushed list.
        String userId = login();
        api().grabDiscount(userId, "1001", "9001");
        FavorablePushActivity_ push = open(FavorablePushActivity_.class,
                new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        final ListView gifts = (ListView) push.findViewById(R.id.lv);
        // Three offers remain, none of them the one already grabbed.
        waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertFalse("9001".equals(((DiscountEntity) gifts.getAdapter().getItem(i)).getId()));
        }
        // the fetched offers also show in a toast, made on the UI thread
        assertTrue(ShadowToast.getTextOfLatestToast().contains(((DiscountEntity) gifts.getAdapter().getItem(0)).getId()));
        push.findViewById(R.id.gift_close).performClick();
        // Closing the gift screen finishes it at once.
        assertTrue(push.isFinishing());
    }
}
