/*
 * Shows the user's position and a destination on a Baidu map with route overlays. onCreate builds
 * a custom action bar with the title, a navigate button and a back button. initMap then takes the
 * BaiduMap, sets MapLoadedListener and reads the destination extras. startLocation attaches a
 * LocationReceiver to the app-wide ClientApplication.locationClient and starts it. refreshOverlays
 * replaces the two markers and zooms to them. The lifecycle methods forward to mapView, and
 * onDestroy detaches the listener from the shared client.
 */
package com.syleren.android.client.view.activity.map;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_map)
public class MapActivity extends BaseActivity {
	
	//实际上是MapView术语叫做地图啦，map指的是BaiduMap对象。
	@ViewById
	MapView mapView = null;
	//用来控制地图的，相当于一个控制类
	BaiduMap baiduMap = null;
	//当前位置的监听程序
	BDLocationListener locationListener = null;
	//目的地的经纬度
	Double destLng = null, destLat = null ;
	//目的地的名字
	String destName = null;
	//用户现在的的经纬度
	Double myLng = null, myLat = null ;
	//管理地图上的覆盖物
	OverlayManager overlayManager = null;
	/**
	 * Rebuilt by refreshOverlays and cleared before each rebuild, so after a refresh it holds just
	 * the current pair of markers.
	 */
	List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();
	/**
	 * Both icons load once per activity and are recycled in onDestroy.
	 */
	BitmapDescriptor myLocIcon = BitmapDescriptorFactory.fromResource(R.drawable.myloc);
	BitmapDescriptor destIcon = BitmapDescriptorFactory.fromResource(R.drawable.destloc);
	//地图上的头部的一些控件
	TextView titleView ;
	/**
	 * Tapping it hands control to RoutePlanClickListener.
	 */
	TextView navigateButton ;
	
	/**
	 * 向地图添加Marker点
	 */
	private void addMarker(Double latitude, Double longitude, BitmapDescriptor icon ) {
		// Latitude comes first, in the order LatLng takes it.
		LatLng point = new LatLng(latitude, longitude);
		//百度地图中的Marker坐标点，图标
		MarkerOptions options = new MarkerOptions().position(point).icon(icon);
		//加到覆盖物列表中
		overlayOptions.add(options);
	}
	
	/**
	 * The listener is registered before the options are set and the client started, so it receives
	 * the first fix.
	 */
	final void startLocation( ) {
		locationListener = new LocationReceiver(this);
		//先将监听器注册到注册器中
		ClientApplication.locationClient.registerLocationListener( locationListener );
			
		//LocationClientOption相当于是配置类，进行全局配置
		LocationClientOption option = new LocationClientOption();
		// 打开gps
		option.setOpenGps(true);
		// 设置坐标类型
		option.setCoorType("bd09ll");
		// 高精度模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		//先将配置类注册到locationClient中去
		ClientApplication.locationClient.setLocOption( option );
		//启动定位，这里是启动全局的服务
		ClientApplication.locationClient.start();
	}
	/**
	 * Runs after views are bound; the load callback is set before the extras are read.
	 */
	@AfterViews
	public void initMap() {
		baiduMap = mapView.getMap();
		//当地图加载完成后执行
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
		// Both coordinates must be present; otherwise destLat and destLng stay null.
		if(getIntent().hasExtra("lng") && getIntent().hasExtra("lat")) {
			this.destLng = getIntent().getDoubleExtra("lng", 0);
			this.destLat = getIntent().getDoubleExtra("lat", 0);
			// The same extra was already read in onCreate, so this only reassigns the same value.
			this.destName = getIntent().getStringExtra("destName");
		}
	}
	
	/**
	 * 根据两个经纬度地址，刷新标注覆盖物
	 */
	public void refreshOverlays() {
		//安全机制，这里的覆盖管理器不能老占着，先在这里移除掉
		if(overlayManager != null) {
			//先将上一次的删除吧，不能占着
			overlayManager.removeFromMap();
			//注意下GC
			overlayManager = null;
			//将以前添加的所有marker点删除
			overlayOptions.clear();
		}
		//添加起始位置的Marker
		addMarker(myLat, myLng, myLocIcon);
		// The user's marker goes first and the destination second.
		addMarker(destLat, destLng, destIcon);
		//添加覆盖物管理器
		overlayManager = new RouteOverlayManager(this, baiduMap);
		//把自己添加到地图上去
		overlayManager.addToMap();
		// Fits the camera so that every overlay is in view.
		overlayManager.zoomToSpan();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With only DISPLAY_SHOW_CUSTOM set, the standard title and home icon are hidden and the
		// custom view is all that shows.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.map_actionbar);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
		
		titleView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.prod_dishes);
		// A missing extra gives null, which the TextView shows as empty.
		destName = getIntent().getStringExtra("destName");
		titleView.setText(destName);
		navigateButton = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_navigation);
		navigateButton.setOnClickListener(new RoutePlanClickListener(this));
		//返回监听 
		getSupportActionBar().getCustomView().findViewById(R.id.returns_dishes_List).setOnClickListener(new FinishClickListener(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view needs its own destroy call along with the activity's.
		mapView.onDestroy();
		myLocIcon.recycle();
		destIcon.recycle();
		//当退出此Activity的时候，把定位注册也给unregister掉
		if(locationListener != null) {
			ClientApplication.locationClient.unRegisterLocationListener(locationListener);
			locationListener = null;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The map view follows the activity's pause and resume.
		mapView.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	
	
}
