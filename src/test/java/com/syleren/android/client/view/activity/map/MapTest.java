/*
 * Exercises the store map, route planning, changing the start point and viewing one route's steps,
 * using the Baidu map classes under Robolectric against TestServer. map asks the store page for
 * its location and returns an unstarted controller for the resulting map intent, so each test
 * chooses how far to drive the lifecycle. routes fully sets up the map and taps navigation to
 * reach route planning. route reads the first route row, or null while routes are still loading.
 * bar finds views inside the custom action bar.
 */
package com.syleren.android.client.view.activity.map;

import static com.syleren.android.client.TestServer.next;
import static com.syleren.android.client.TestServer.open;
import static com.syleren.android.client.TestServer.text;
import static com.syleren.android.client.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.TestServer;
import com.syleren.android.client.view.BaseActivity;
import com.syleren.android.client.view.StoreDetailWebView_;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The store on the map, the routes to it, another start point, and one route with its steps. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The store page's "地理位置" (the store at lat,lng); my position is the location default 39.9096,116.3972. */
    static ActivityController<MapActivity_> map(String latLng) {
        StoreDetailWebView_ store = open(StoreDetailWebView_.class,
                new Intent().putExtra("storeId", "1001").putExtra("storeName", "老北京涮肉馆"));
        // latLng must hold exactly "lat,lng". Both parts are inserted into the JSON as bare
        // numbers.
        String[] at = latLng.split(",");
        store.callAndroid("{\"meg\":\"地理位置\",\"lat\":" + at[0] + ",\"lon\":" + at[1] + "}");
        // The controller is returned before create, so the caller decides which lifecycle steps
        // run.
        return Robolectric.buildActivity(MapActivity_.class, shadowOf(store).getNextStartedActivity());
    }

    static View bar(BaseActivity activity, int id) {
        return activity.getSupportActionBar().getCustomView().findViewById(id);
    }

    static RoutePlanActivity_ routes(String latLng) throws Exception {
        // setup drives the map through create, start, resume and visible, so a position is
        // available when navigation is tapped.
        MapActivity_ map = map(latLng).setup().get();
        bar(map, R.id.actionbar_navigation).performClick();
        return next(map, RoutePlanActivity_.class);
    }

    /** The first route row's title, distance and duration as shown. */
    static String route(RoutePlanActivity_ routes) {
        ListView list = routes.listView.getListView();
        // Fewer than three list items means no route row has loaded yet. The first route sits at
        // position 1, after a leading row.
        if (list.getCount() < 3) {
            return null;
        }
        View row = list.getAdapter().getView(1, null, list);
        return text(row, R.id.title) + " " + text(row, R.id.distance) + " " + text(row, R.id.duration);
    }

    @Test
    public void storeOnMapWithMyPosition() throws Exception {
        // Only create has run, so no position is known yet.
        ActivityController<MapActivity_> controller = map("39.9139,116.4039").create();
        MapActivity_ map = controller.get();
        assertEquals("老北京涮肉馆", ((TextView) bar(map, R.id.prod_dishes)).getText().toString());
        // no position yet: no routes
        bar(map, R.id.actionbar_navigation).performClick();
        // The main looper is idled so the posted toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未指定起点或终点！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the activity is resumed and visible, two markers appear: the user's position first,
        // then the store.
        assertEquals(2, map.baiduMap.getOverlays().size());
        assertEquals(39.9096, ((Marker) map.baiduMap.getOverlays().get(0)).getPosition().latitude, 0);
        assertEquals(39.9139, ((Marker) map.baiduMap.getOverlays().get(1)).getPosition().latitude, 0);
    }

    @Test
    public void routesByMode() throws Exception {
        final RoutePlanActivity_ routes = routes("39.9139,116.4039");
        waitFor(() -> route(routes) != null);
        // The same distance gives a different duration per mode: walking first, then driving after
        // the drive button.
        assertEquals("步行路线 0.745千米 10分钟", route(routes));
        routes.findViewById(R.id.drive).performClick();
        waitFor(() -> route(routes) != null);
        assertEquals("驾车路线 0.745千米 1分钟", route(routes));
        // a store where I stand: no route found
        final RoutePlanActivity_ here = routes("39.9096,116.3972");
        waitFor(() -> "暂无数据".equals(text(here.listView, R.id.msg)));
    }

    @Test
    public void changeStartPoint() throws Exception {
        final RoutePlanActivity_ routes = routes("39.9139,116.4039");
        routes.findViewById(R.id.button_myloc).performClick();
        // The start-point picker is opened by hand from the recorded intent, so its result can be
        // forwarded twice.
        Intent open = shadowOf(routes).getNextStartedActivity();
        // back: the start point stays
        MyPositionMapActivity_ pick = open(MyPositionMapActivity_.class, open);
        bar(pick, R.id.returns_dishes_List).performClick();
        // Returning from the picker keeps the old start point, so the first route is unchanged.
        shadowOf(routes).receiveResult(open, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitFor(() -> route(routes) != null);
        assertEquals("步行路线 0.745千米 10分钟", route(routes));
        pick = open(MyPositionMapActivity_.class, open);
        // The reopened picker is centred on the current start point.
        assertEquals(39.9096, pick.baiduMap.getMapStatus().target.latitude, 0);
        pick.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(39.9539, 116.4039), 17f));
        bar(pick, R.id.actionbar_navigation).performClick();
        // Confirming the moved map centre makes it the new start point, giving a longer walk.
        shadowOf(routes).receiveResult(open, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitFor(() -> route(routes) != null);
        assertEquals("步行路线 4.448千米 1小时1分钟", route(routes));
    }

    @Test
    public void oneRouteWithSteps() throws Exception {
        final RoutePlanActivity_ routes = routes("39.9139,116.4039");
        routes.findViewById(R.id.bus).performClick();
        waitFor(() -> route(routes) != null);
        ListView list = routes.listView.getListView();
        // Item 1 is the first bus route row.
        shadowOf(list).performItemClick(1);
        final ViewRoutedLineActivity_ line = next(routes, ViewRoutedLineActivity_.class);
        // This route has one step, and its line view draws two overlays.
        waitFor(() -> line.stepList.getCount() == 1);
        assertEquals("公交路线", text(line, R.id.specific_line));
        assertEquals("0.745千米", text(line, R.id.away));
        assertEquals(2, line.baiduMap.getOverlays().size());
        assertEquals("乘车745米到达终点", text(line.stepList.getAdapter().getView(0, null, line.stepList), R.id.description));
        // a process restored after it was killed no longer holds the chosen route: the screen closes
        ((ClientApplication) line.getApplication()).lock = null;
        ViewRoutedLineActivity_ restored = open(ViewRoutedLineActivity_.class, line.getIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Reopened with the same intent but without the chosen route, the line screen finishes
        // itself after the main looper runs.
        assertTrue(restored.isFinishing());
    }
}
