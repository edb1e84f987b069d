/*
 * Keeps the views of one product_item row, looked up once at inflation and stored as the row tag,
 * so ProductListAdapter can rebind, resize and re-anchor them on reuse.
 */
package com.syleren.android.client.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ProductViewHolder {
	ImageView productImage;
	ImageView distanceIcon;
	ImageView storeLogo;
	LinearLayout infoArea;
	RelativeLayout wrapper;
	TextView priceText;
	TextView nameText;
	TextView originalPriceText;
	TextView goodNumText;
	TextView distanceText;
	TextView soldText;
	LinearLayout deliveryArea;
	LinearLayout openingTimeArea;
	LinearLayout perCapitaArea;
	TextView deliveryText;
	TextView openingTimeText;
	TextView perCapitaText;

}
