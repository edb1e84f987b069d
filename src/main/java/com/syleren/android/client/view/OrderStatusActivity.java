package com.syleren.android.client.view;

import android.os.Bundle;

import com.syleren.android.client.R;
import com.syleren.android.client.view.fragment.OrderStatusFragmentImpl;

/**
 * Hosts an OrderStatusFragmentImpl under a title bar with a back button.
 */
public class OrderStatusActivity extends BaseActivity {

	private OrderStatusFragmentImpl statusFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_status);
		showSimpleTitleBarWithBack("订单历史");
		statusFragment = new OrderStatusFragmentImpl();
		// Adds a new fragment on every onCreate, including after recreation, when the fragment
		// manager may already have restored one into the same container.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, statusFragment).commit();
	}
}
