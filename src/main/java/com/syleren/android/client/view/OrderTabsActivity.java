/*
 * Hosts order pages in a ViewPager under two header views. Tapping a header or swiping changes the
 * page, and only the title view for pages 0 and 1 is shown. onCreate puts one OrderConfirmFragment
 * into fragments before initViews sets the adapter, which reads that list. The NoConfirmOrder
 * extra decides the behaviour of both the bar's return button and the back key. When it is set,
 * they open MainActivity_; when it is not, they finish this screen.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.view.fragment.OrderConfirmFragment;
import com.syleren.android.client.view.fragment.OrderDetailFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class OrderTabsActivity extends BaseActivity implements
		OnClickListener {
	@Bean ApiService apiService;
	private View orderDetailsView;
	private View orderStatusView;
	private ViewPager viewPager;
	TextView orderTitle1;
	TextView orderTitle2;
	/**
	 * OrderPagerAdapter reads this list, so its size is the page count. onCreate fills it before
	 * initViews attaches the adapter.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	private OrderDetailFragment orderFragment;
	public boolean noConfirmOrder;
	private LinearLayout barReturn;

	private void initViews() {
		orderTitle1 =(TextView) findViewById(R.id.order_title1);
		orderTitle2 =(TextView) findViewById(R.id.order_title2);
		orderDetailsView = findViewById(R.id.order_details);
		orderStatusView = findViewById(R.id.order_status);
		orderDetailsView.setOnClickListener(this);
		orderStatusView.setOnClickListener(this);
		viewPager=(ViewPager) findViewById(R.id.where_view_pager);
		viewPager.setAdapter(new OrderPagerAdapter(this, getSupportFragmentManager()));
		// Keeps the titles in step when the page changes by swiping, the same way onClick does for
		// taps. Any other position leaves them unchanged.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected(int position) {
				if (position==0) {
					orderTitle1.setVisibility(View.VISIBLE);
					orderTitle2.setVisibility(View.INVISIBLE);
				}
				if (position==1) {
					orderTitle1.setVisibility(View.INVISIBLE);
					orderTitle2.setVisibility(View.VISIBLE);
				}
			}
		});
		barReturn =(LinearLayout)findViewById(R.id.bar_return);
		// Does the same as the back key in onKeyDown, so the bar button and the hardware key act
		// alike.
		barReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noConfirmOrder) {
					Intent i = new Intent(OrderTabsActivity.this, MainActivity_.class);
					startActivity(i);
				} else {
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_details:
			orderTitle1.setVisibility(View.VISIBLE);
			orderTitle2.setVisibility(View.INVISIBLE);
			viewPager.setCurrentItem(0);
			break;
		case R.id.order_status:
			orderTitle1.setVisibility(View.INVISIBLE);
			orderTitle2.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_my_order);
		orderFragment = new OrderConfirmFragment();
		fragments.add(orderFragment);
		noConfirmOrder =getIntent().getBooleanExtra("NoConfirmOrder", false);
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Only the back key's down event is handled here, and returning true consumes it. Every
		// other key goes to the superclass.
		if (keyCode ==KeyEvent.KEYCODE_BACK
				&&event.getAction() ==KeyEvent.ACTION_DOWN) {
			if (noConfirmOrder) {
				Intent i = new Intent(this, MainActivity_.class);
				startActivity(i);
			} else {
				finish();
			}
			handled =true;
		} else {
			handled =super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
	
	/**
	 * Passes the storeId and orderId extras from the intent that started this activity on to
	 * OrderStatusActivity.
	 */
	public void order_history(View view) {
		Intent intent=new Intent(this,OrderStatusActivity.class);
		String storeId = getIntent().getStringExtra("storeId");
		String orderId = getIntent().getStringExtra("orderId");
		intent.putExtra("storeId", storeId);
		intent.putExtra("orderId", orderId);
		startActivity(intent);
	}
}
