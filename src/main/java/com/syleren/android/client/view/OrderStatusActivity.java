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
		// Adds a new fragment only on first creation; after recreation the fragment
		// manager has already restored one into the same container.
		if (savedInstanceState == null) {
			statusFragment = new OrderStatusFragmentImpl();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, statusFragment).commit();
		} else {
			statusFragment = (OrderStatusFragmentImpl) getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
		}
	}
}
