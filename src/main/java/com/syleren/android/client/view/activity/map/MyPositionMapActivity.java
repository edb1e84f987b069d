/*
 * Lets the user pick a position by panning a map under a fixed center marker. The start
 * coordinates arrive as "lat"/"lng" extras. Once the map loads, MapLoadedCallback centers on them
 * and installs MapStatusChangeListener, which copies the map center into latitude and longitude
 * after each pan. Tapping the confirm text returns that center with RESULT_OK, and the back view
 * finishes without a result.
 */
package com.syleren.android.client.view.activity.map;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.syleren.android.client.R;
import com.syleren.android.client.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 写地址 手动标注
 * 
 */
@EActivity
public class MyPositionMapActivity extends BaseActivity {
	/**
	 * The annotation framework binds this once the layout is set; the lifecycle methods below
	 * forward to it.
	 */
	@ViewById MapView mapView = null;
	/**
	 * Taken from mapView in initMap and null before that, so centerOnTarget and the listeners rely
	 * on initMap having run.
	 */
	BaiduMap baiduMap = null;
	List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();
	BitmapDescriptor myLocIcon = BitmapDescriptorFactory.fromResource(R.drawable.myloc);
	/**
	 * These hold the intent's start point until the map loads, then the latest map center. Both
	 * default to 0 when an extra is missing.
	 */
	public double latitude,longitude;
	public void centerOnTarget(){
		// Zoom level 17 is fixed, and the move is animated rather than instant.
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17f);
		baiduMap.animateMapStatus(update);
	}
	
	@AfterViews
	public void initMap() {
		baiduMap = mapView.getMap();
		//当地图加载完成后执行
		baiduMap.setOnMapLoadedCallback(new MapLoadedCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_position_map);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.map_actionbar);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
		//返回监听 
		getSupportActionBar().getCustomView().findViewById(R.id.returns_dishes_List).setOnClickListener(new CloseClickListener(this));
		((TextView) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_navigation)).setText("确定");
		((TextView) getSupportActionBar().getCustomView().findViewById(R.id.prod_dishes)).setText("我的位置");
		((TextView) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_navigation)).setOnClickListener(new ConfirmClickListener(this));
		// The marker view is added over the whole window after the layout, so it draws on top of
		// the map and stays at its center.
		MyLocationView mLocationView = new MyLocationView(this);
		getWindow().addContentView(mLocationView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		// These are read after the views are set up, but they are only used once the map-loaded
		// callback fires.
		latitude = getIntent().getDoubleExtra("lat", 0);
		longitude = getIntent().getDoubleExtra("lng", 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	protected void onPause() {
		// The map view is paused and destroyed before the activity, the reverse of the resume
		// order.
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
	

}
