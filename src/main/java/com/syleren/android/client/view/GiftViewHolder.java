/*
 * Holds the five child views of one gift row, looked up by id once when the row is inflated so
 * GiftAdapter can refill them on reuse without searching again.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;

class GiftViewHolder {

	ImageView freeIcon;
	ImageView giftImage;
	TextView nameText;
	TextView dateText;
	TextView priceText;
	final GiftAdapter adapter;
	public GiftViewHolder(final GiftAdapter giftAdapter, View view) {
		super();
		adapter = giftAdapter;
		this.freeIcon=(ImageView) view.findViewById(R.id.free);
		this.giftImage=(ImageView) view.findViewById(R.id.gift_iv);
		this.nameText=(TextView) view.findViewById(R.id.production_name);
		this.dateText=(TextView) view.findViewById(R.id.date_tv);
		this.priceText=(TextView) view.findViewById(R.id.price_tv);
	}
}
