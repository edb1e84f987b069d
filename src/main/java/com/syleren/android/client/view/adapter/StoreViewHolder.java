/*
 * Caches the views of one find_product_item row, found once at inflation and stored as the row tag
 * for StoreListAdapter to rebind.
 */
package com.syleren.android.client.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class StoreViewHolder {
	TextView dishesText;
	TextView goodNumText;
	TextView addressText;
	TextView hoursText;
	TextView consumptionText;
	TextView deliveryMinPriceText;
	ImageView productImage;
	ImageView deliveryIcon;
	ImageView hoursIcon;
	View goodNumLayout;
	View distanceLayout;
	View consumptionLayout;
	View deliveryPriceLayout;
}
