/*
 * Plans and lists routes between a start and a destination taken from intent extras. searchRoute
 * sends an asynchronous RoutePlanSearch request for the mode in routeType and shows a loading
 * state. The activity is itself the result listener: each onGet…RouteResult turns the returned
 * lines into RouteItems for a new RouteAdapter. The mode buttons switch routeType, rerun the
 * search and recolor the icons. The start point can be replaced through MyPositionMapActivity_,
 * and its result triggers a new search.
 */
package com.syleren.android.client.view.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.syleren.android.client.R;
import com.syleren.android.client.view.BaseActivity;
import com.syleren.android.client.view.widget.MSTListViewWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.map_line)
public class RouteActivity extends BaseActivity implements OnGetRoutePlanResultListener {
	
	@ViewById
	MSTListViewWrapper listView;
	
	@ViewById
	TextView titleView;
	
	@ViewById
	ImageView walkingIcon;
	
	@ViewById
	ImageView busIcon;
	
	@ViewById
	ImageView carIcon;
	
	String destName;
	/**
	 * Created in onCreate and destroyed in onDestroy; its callbacks arrive on this activity.
	 */
	RoutePlanSearch routeSearch = null;
	
	/**
	 * Both are built from the intent in onCreate; startPoint is replaced when
	 * MyPositionMapActivity_ returns a position.
	 */
	LatLng startPoint = null;
	LatLng endPoint = null;
	
	/**
	 * Mode code used by all route code here: 1 is transit, 2 is walking, 3 is driving.
	 * RouteRefreshListener reads it to repeat the current search.
	 */
	int routeType = 2;
	
	@AfterViews
	public void init() {
		// Runs after the views are bound; walking is the initial mode.
		listView.setEnablePullToRefresh(false);
		titleView.setText(destName);
		listView.setRefreshListener(new RouteRefreshListener(this));
		listView.setOnItemClickListener(new RouteItemClickListener(this,this));
		routeType = 2;
		searchRoute(routeType);
	}
	
	/**
	 * Starts the request, then right away clears the list and shows loading; the result callback
	 * replaces that state later. A type other than 1, 2 or 3 starts no request and leaves the
	 * loading state in place.
	 */
	public void searchRoute(int type) {
		listView.showList();
		PlanNode stNode = PlanNode.withLocation(startPoint);
		PlanNode enNode = PlanNode.withLocation(endPoint);
		if ( type == 3 ) {
			routeSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(stNode).to(enNode) );
		} else if ( type == 1 ) {
			// Transit planning needs a city, and it is fixed here whatever the two points are.
			routeSearch.transitSearch((new TransitRoutePlanOption())
					.from(stNode)
					.city("北京")
					.to(enNode));
		} else if ( type == 2 ) {
			routeSearch.walkingSearch((new WalkingRoutePlanOption())
				.from(stNode).to(enNode) );
		}
		// Clearing the adapter stops the previous mode's routes from showing while the new search
		// runs.
		listView.setAdapter(null);
		listView.setEnableShowMore(false);
		listView.showLoading();
	}
	
	
	/**
	 * Each mode handler sets routeType before searching, so a later refresh or start-point change
	 * repeats this mode. It then shows its own icon in orange and the others in black.
	 */
	@Click(R.id.walking)
	public void selectWalking() {
		routeType = 2;
		searchRoute(routeType);
		walkingIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.walking_icon_orange));
		busIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.bus_icon_black));
		carIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.car_icon_black));
	}
	
	@Click(R.id.driving)
	public void selectDriving() {
		routeType = 3;
		searchRoute(routeType);
		walkingIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.walking_icon_black));
		busIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.bus_icon_black));
		carIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.car_icon_orange));
	}
	
	@Click(R.id.transit)
	public void selectTransit() {
		routeType = 1;
		searchRoute(routeType);
		walkingIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.walking_icon_black));
		busIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.bus_icon_orange));
		carIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.car_icon_black));
	}
	
	
	/**
	 * The "lat"/"lng" keys match what MyPositionMapActivity reads and sends back; request code 0
	 * is not checked on return.
	 */
	@Click(R.id.addstartpoint)
	public void openMyPosition() {
		Intent myIntent = new Intent(this, MyPositionMapActivity_.class);
		myIntent.putExtra("lat", startPoint.latitude);
		myIntent.putExtra("lng", startPoint.longitude);
		startActivityForResult( myIntent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		// Only resultCode is examined, so a cancelled pick leaves startPoint unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			double lat = data.getDoubleExtra("lat", 0);
			double lng = data.getDoubleExtra("lng", 0);
			// Example: a returned lat of 39.9 and lng of 116.4 become the new start, and the
			// current mode is searched again.
			startPoint = new LatLng( lat, lng);
			searchRoute(routeType);
			break;
		default:
			break;
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The search object and its listener must exist before init calls searchRoute.
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
		// Missing extras default to 0, which gives a point at 0,0.
		double startLon = getIntent().getDoubleExtra("startLon", 0);
		double startLat = getIntent().getDoubleExtra("startLat", 0);
		double destLon = getIntent().getDoubleExtra("destLon", 0);
		double destLat = getIntent().getDoubleExtra("destLat", 0);
		destName = getIntent().getStringExtra("destName");
		
		startPoint = new LatLng(startLat, startLon);
		endPoint = new LatLng(destLat, destLon);
		showSimpleTitleBarWithBack("路线");
	}
	
	@Override
	protected void onDestroy() {
		routeSearch.destroy();
		super.onDestroy();
	}
	
	
	@Override
	public void onGetDrivingRouteResult(
			DrivingRouteResult driRes) {
		// Any result that is null or carries an error shows the empty state and stops here.
		listView.showList();
		if (driRes == null || driRes.error != SearchResult.ERRORNO.NO_ERROR ) {
			listView.showEmpty();
			return;
		}
		if (driRes.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (driRes.error == SearchResult.ERRORNO.NO_ERROR ) {
			listView.showList();
			List<DrivingRouteLine> lines = driRes.getRouteLines();
			List<RouteItem> routeItems = new ArrayList<RouteItem>();
			// Builds one row per line in the order the SDK returns them. Distance is divided by
			// 1000.00, so 2350 gives "2.35千米". Duration is integer-divided by 60, so 3725 gives
			// "62分钟", the form RouteAdapter later parses.
			for (int i = 0; i < lines.size(); ++i) {
				DrivingRouteLine line = lines.get(i);
				RouteItem routeItem = new RouteItem(this);
				routeItem.title = line.getTitle();
				routeItem.distance = String.valueOf(line.getDistance() / 1000.00) + "千米";
				routeItem.duration = String.valueOf( line.getDuration() / 60 ) + "分钟";
				routeItem.line = line;
				routeItem.routeType = 3;
				// Untitled lines are numbered by position starting from 1, so the third one
				// becomes "线路3".
				if (routeItem.title == null || routeItem.title.equals("")) {
					routeItem.title = "线路" + (i + 1);
				}
				routeItems.add(routeItem);
			}
			// Each set of results gets a new adapter that replaces the old one.
			RouteAdapter adapter = new RouteAdapter(this, this);
			adapter.routes = routeItems;
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onGetTransitRouteResult(
			TransitRouteResult tranRes) {
		// Same conversion as the driving handler, but items are tagged with mode 1.
		listView.showList();
		if (tranRes == null || tranRes.error != SearchResult.ERRORNO.NO_ERROR ) {
			listView.showEmpty();
			return;
		}
		if (tranRes.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (tranRes.error == SearchResult.ERRORNO.NO_ERROR ) {
			List<TransitRouteLine> lines = tranRes.getRouteLines();
			listView.showList();
			List<RouteItem> routeItems = new ArrayList<RouteItem>();
			for (int i = 0; i < lines.size(); ++i) {
				TransitRouteLine line = lines.get(i);
				RouteItem routeItem = new RouteItem(this);
				routeItem.title = line.getTitle();
				routeItem.distance = String.valueOf(line.getDistance() / 1000.00) + "千米";
				routeItem.duration = String.valueOf( line.getDuration() / 60 ) + "分钟";
				routeItem.line = line;
				routeItem.routeType = 1;
				if (routeItem.title == null || routeItem.title.equals("")) {
					routeItem.title = "线路" + (i + 1);
				}
				routeItems.add(routeItem);
			}
			RouteAdapter adapter = new RouteAdapter(this, this);
			adapter.routes = routeItems;
			listView.setAdapter(adapter);
		}
	}


	@Override
	public void onGetWalkingRouteResult(
			WalkingRouteResult walRes) {
		// Same conversion again, with items tagged as mode 2.
		listView.showList();
		if (walRes == null || walRes.error != SearchResult.ERRORNO.NO_ERROR ) {
			listView.showEmpty();
			return;
		}
		if (walRes.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (walRes.error == SearchResult.ERRORNO.NO_ERROR ) {
			List<WalkingRouteLine> lines = walRes.getRouteLines();
			listView.showList();
			List<RouteItem> routeItems = new ArrayList<RouteItem>();
			for (int i = 0; i < lines.size(); ++i) {
				WalkingRouteLine line = lines.get(i);
				RouteItem routeItem = new RouteItem(this);
				routeItem.title = line.getTitle();
				routeItem.distance = String.valueOf(line.getDistance() / 1000.00) + "千米";
				routeItem.duration = String.valueOf( line.getDuration() / 60 ) + "分钟";
				routeItem.line = line;
				routeItem.routeType = 2;
				if (routeItem.title == null || routeItem.title.equals("")) {
					routeItem.title = "线路" + (i + 1);
				}
				routeItems.add(routeItem);
			}
			RouteAdapter adapter = new RouteAdapter(this, this);
			adapter.routes = routeItems;
			listView.setAdapter(adapter);
		}
	}

}
