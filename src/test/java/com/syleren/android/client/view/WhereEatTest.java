/*
 * Drives the "where to eat" screens through Robolectric against the test server, logging in before
 * each test. Posts are created either directly through ApiService (post) or through the add form.
 * The form's rows open picker activities, which pick builds by hand; pick then feeds each picker's
 * result back into the form. A reload of the list is triggered by the ADD_WHERE_EAT broadcast, and
 * the tests read its contents through the activity's adapter and shownBean.
 */
package com.syleren.android.client.view;

import static com.syleren.android.client.TestServer.list;
import static com.syleren.android.client.TestServer.next;
import static com.syleren.android.client.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.syleren.android.client.R;
import com.syleren.android.client.TestServer;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.AddWhereEatBean;
import com.syleren.android.client.models.WhereEatNPBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.function.Predicate;

/** Where to eat: my posts, publishing and editing one with its pickers, and the stores' responses. */
@RunWith(RobolectricTestRunner.class)
public class WhereEatTest {
    /**
     * Replaced for each test in logIn, after the login, so every call goes out as the logged-in
     * user.
     */
    private ApiService api;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() {
        TestServer.login();
        api = BackgroundApiService.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void myPostsPageAndReloadFromTheTopOnAdd() throws Exception {
        // One oldest post plus 30 more makes 31. The first page shows the newest 30, so the oldest
        // is only reached after loading more, at index 30.
        String oldest = post();
        for (int i = 0; i < 30; i++) {
            post();
        }
        WhereEatActivity_ list = openMyPosts();
        waitFor(() -> list.adapter != null && list.adapter.getCount() == 30);
        // Loading more appends the next page, so the count rises to 31 and the oldest post sits at
        // index 30.
        TestServer.more(list(list, R.id.pull_list_whereeat));
        waitFor(() -> oldest.equals(idAt(list, 30)));
        String added = post();
        // The broadcast reloads from the top: the new post comes first, and the count is back to
        // one page of 30 rather than 32.
        list.sendBroadcast(new Intent("ADD_WHERE_EAT"));
        waitFor(() -> added.equals(idAt(list, 0)));
        assertEquals(30, list.adapter.getCount());
    }

    @Test
    public void publishWithEveryPickerThenEdit() throws Exception {
        WhereEatActivity_ list = openMyPosts();
        list.findViewById(R.id.button_add).performClick();
        AddWhereEatActivity_ form = next(list, AddWhereEatActivity_.class);
        // Each pick waits until its picker's list has loaded, then chooses. The area row is chosen
        // before the business row, and the main class before the sub class.
        pick(form, R.id.view_area, row(0));
        pick(form, R.id.view_business, row(0));
        pick(form, R.id.view_main_class, row(0));
        pick(form, R.id.view_sub_class, row(1));
        pick(form, R.id.view_et_budget, row(1));
        pick(form, R.id.view_et_num_pop, typeAndOk("4"));
        pick(form, R.id.view_et_mark, typeAndOk("靠窗"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        form.findViewById(R.id.view_et_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date is set one day ahead, taken from the current clock.
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.view_et_time).performClick();
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(R.id.time_picker)).setHour(19);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted on the main looper by the two dialogs before release is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.button_release).performClick();
        // The form finishing is taken as the sign that the server accepted the post.
        waitFor(form::isFinishing);

        // The list reloads on ADD_WHERE_EAT and shows the post as the server keeps it.
        waitFor(() -> entityAt(list, 0) != null && "靠窗".equals(entityAt(list, 0).gettEatIntention().getRemark()));
        WhereEatNPBean.ResponseDataEntity mine = entityAt(list, 0);
        // Area and business area are compared as one joined string, e.g. "东城区" + "王府井".
        assertEquals("东城区王府井", mine.getAreaName() + mine.getBusinessAreaName());
        assertEquals("川菜", mine.getSubClassName());
        assertEquals("适中", mine.getEatPriceName());
        assertEquals(4, mine.gettEatIntention().getNumber_of_people().intValue());

        // A row view is built straight from the adapter so that its modify button can be tapped
        // without scrolling the list.
        list.adapter.getView(0, null, list(list, R.id.pull_list_whereeat)).findViewById(R.id.button_modify).performClick();
        AddWhereEatActivity_ edit = next(list, AddWhereEatActivity_.class);
        pick(edit, R.id.view_main_class, row(1));
        pick(edit, R.id.view_sub_class, row(0));
        pick(edit, R.id.view_et_num_pop, typeAndOk("6"));
        edit.findViewById(R.id.button_release).performClick();
        waitFor(edit::isFinishing);
        waitFor(() -> "西餐".equals(entityAt(list, 0).getMainClassName()));
        // The same intention id as before proves that the edit changed the existing post rather
        // than adding a new one.
        assertEquals(mine.gettEatIntention().getId(), entityAt(list, 0).gettEatIntention().getId());
        assertEquals(6, entityAt(list, 0).gettEatIntention().getNumber_of_people().intValue());
    }

    @Test
    public void postWithoutBudgetIsRefused() throws Exception {
        // The count of nearby posts before the attempt; it must be unchanged after the refused
        // post.
        int before = api.getWhereEatNearby(30, 1).getResponseData().size();
        WhereEatActivity_ list = openMyPosts();
        list.findViewById(R.id.button_add).performClick();
        AddWhereEatActivity_ form = next(list, AddWhereEatActivity_.class);
        // Only the number of people is filled in, so the form is incomplete when release is
        // tapped.
        pick(form, R.id.view_et_num_pop, typeAndOk("2"));
        form.findViewById(R.id.button_release).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // The form stays open after the refusal, so nothing was sent that would close it.
        assertFalse(form.isFinishing());
        assertEquals(before, api.getWhereEatNearby(30, 1).getResponseData().size());
    }

    @Test
    public void storesRespondAndOneIsAccepted() throws Exception {
        String id = post();
        WhereEatActivity_ list = openMyPosts();
        waitFor(() -> id.equals(idAt(list, 0)));
        // Position 1 opens the entry that was checked at data index 0, because list positions are
        // one ahead of the data here.
        list(list, R.id.pull_list_whereeat).performItemClick(null, 1, 0);
        WhereEatResponseActivity_ responses = next(list, WhereEatResponseActivity_.class);
        ListView answers = list(responses, R.id.wher_eat_detail_list);
        // This waits for the two store responses that post() leads to, as its comment says.
        waitFor(() -> responses.shownBean.getResponseData().size() == 2);

        answers.performItemClick(null, 1, 0);
        // The intent is peeked before next() takes it, so it can later be handed back to
        // receiveResult as the request that produced the result.
        Intent started = shadowOf(responses).peekNextStartedActivity();
        ResDetailPage detail = next(responses, ResDetailPage.class);
        assertEquals(2, ((ListView) detail.findViewById(R.id.res_detail_list)).getAdapter().getCount());
        detail.findViewById(R.id.res_detail_accept).performClick();
        waitFor(detail::isFinishing);
        // The detail screen finishes with result code 123, and that same code is delivered to the
        // responses screen below.
        assertEquals(123, shadowOf(detail).getResultCode());
        shadowOf(responses).receiveResult(started, 123, null);
        assertTrue(responses.isFinishing());
        // After the acceptance, the first nearby post reports is_ok as 1.
        assertEquals(1, api.getWhereEatNearby(30, 1).getResponseData().get(0).gettEatIntention().getIs_ok());
    }

    /** A post of two for Chinese food in the located city: the city's two Chinese stores answer it. */
    private String post() {
        // The bean is built with city 110100 and main class 1 for two people. The plan date is the
        // current time plus 86400000 ms, which is one day.
        AddWhereEatBean bean = new AddWhereEatBean();
        bean.setCity_id("110100");
        bean.setStore_main_class_id("1");
        bean.setNumber_of_people("2");
        bean.setPlanDate(String.valueOf(System.currentTimeMillis() + 86400000L));
        // The response data is the new post's id, taken as a String.
        return (String) api.addWhereEat(bean).getResponseData();
    }

    private static WhereEatActivity_ openMyPosts() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Tab index 2 starts WhereEatActivity_, and next() follows that start.
        main.tabHost.setCurrentTab(2);
        return next(main, WhereEatActivity_.class);
    }

    /**
     * Taps the form's row until its picker opens with something to choose (the form loads its
     * lists in the background), chooses, and hands the result back.
     */
    @SuppressWarnings("unchecked")
    private static void pick(Activity form, int rowId, Predicate<Activity> choose) throws Exception {
        // Single-slot arrays let the lambda store the started intent and the built picker, since a
        // lambda may capture only effectively final locals.
        Intent[] started = new Intent[1];
        Activity[] picker = new Activity[1];
        waitFor(() -> {
            // The row is clicked again on every check, until a start is recorded and the chooser
            // succeeds.
            form.findViewById(rowId).performClick();
            started[0] = shadowOf(form).getNextStartedActivity();
            if (started[0] == null) {
                return false;
            }
            // The picker is built from the started intent, so it sees the extras the form passed
            // to it.
            picker[0] = Robolectric.buildActivity((Class<Activity>) Class.forName(started[0].getComponent().getClassName()), started[0]).setup().get();
            return choose.test(picker[0]);
        });
        // Choosing must close the picker; otherwise the result read below would not be its final
        // one.
        assertTrue(picker[0].isFinishing());
        // Delivers the picker's result code and intent to the form, as onActivityResult would for
        // a real start.
        shadowOf(form).receiveResult(started[0], shadowOf(picker[0]).getResultCode(), shadowOf(picker[0]).getResultIntent());
    }

    private static Predicate<Activity> row(int index) {
        return picker -> {
            ListView rows = (ListView) picker.findViewById(R.id.location_list);
            // Returning false while the list is not loaded, or is shorter than index + 1, makes
            // pick tap the row again.
            if (rows.getAdapter() == null || rows.getAdapter().getCount() <= index) {
                return false;
            }
            // Position and id are both the index here, so picker lists without header rows are
            // assumed.
            rows.performItemClick(null, index, index);
            return true;
        };
    }

    private static Predicate<Activity> typeAndOk(String text) {
        return picker -> {
            ((EditText) picker.findViewById(R.id.remarks_information)).setText(text);
            picker.findViewById(R.id.remarks_OK).performClick();
            return true;
        };
    }

    private static WhereEatNPBean.ResponseDataEntity entityAt(WhereEatActivity list, int i) {
        // Returns null until the adapter holds more than i rows. Only then is shownBean's list
        // indexed, so the lookup cannot run past its end.
        return list.adapter == null || list.adapter.getCount() <= i ? null : list.shownBean.getResponseData().get(i);
    }

    private static String idAt(WhereEatActivity list, int i) {
        return entityAt(list, i) == null ? null : entityAt(list, i).gettEatIntention().getId();
    }
}
