/*
 * Caches a product row's child views, found once per inflated row and stored in its tag, so
 * rebinding a recycled row skips repeated lookups.
 */
package com.syleren.android.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderViewHolder {
	ImageView minusIcon;
	ImageView productImage;
	RelativeLayout plusButton;
	RelativeLayout minusButton;
	ImageView goodImage;
	TextView titleView;
	TextView goodCountView;
	TextView priceView;
	TextView unitView;
	TextView countView;
	RelativeLayout descLayout;
}
