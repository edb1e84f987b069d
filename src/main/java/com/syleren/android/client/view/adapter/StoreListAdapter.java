/*
 * Binds a list of MStore entries to find_product_item rows, reusing rows through a StoreViewHolder
 * kept as the view tag. Each optional field (per-person cost, good reviews, distance, delivery
 * minimum and opening hours) has a block. getView shows that block with formatted text when the
 * value is present and hides it otherwise. The delivery icon's size and left margin are rebuilt on
 * every bind, with a margin only when opening hours are shown.
 */
package com.syleren.android.client.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.MStore;
import com.syleren.android.client.util.DecimalFormatter;
import com.syleren.android.client.util.DensityUtil;
import com.syleren.android.client.util.DateUtils;
import com.syleren.android.client.util.ImageLoaderHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StoreListAdapter extends BaseAdapter {
	/**
	 * Starts empty; setStores swaps in the caller's list without notifying observers.
	 */
	private List<MStore> stores = new ArrayList<MStore>();
	private Context context;

	public StoreListAdapter(Context context){
		this.context = context;
	}

	public List<MStore> getStores() {
		return stores;
	}

	public void setStores(List<MStore> stores) {
		this.stores = stores;
	}

	@Override
	public boolean isEmpty() {
		// Always reports non-empty, so an AdapterView never switches to its empty view, even when
		// there are no stores.
		return false;
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreViewHolder viewHolder;
		MStore store=(MStore) getItem(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.find_product_item,
					null);
			viewHolder = new StoreViewHolder();
			viewHolder.goodNumText = (TextView) convertView
					.findViewById(R.id.good_num);
			viewHolder.goodNumLayout=convertView.findViewById(R.id.layout_2);
			viewHolder.distanceLayout=convertView.findViewById(R.id.layout_3);
			viewHolder.consumptionLayout=convertView.findViewById(R.id.layout_4);
			viewHolder.deliveryPriceLayout=convertView.findViewById(R.id.layout_5);
			viewHolder.dishesText = (TextView) convertView
					.findViewById(R.id.prod_dishes);
			viewHolder.addressText = (TextView) convertView
					.findViewById(R.id.store_address);
			viewHolder.hoursText = (TextView) convertView
					.findViewById(R.id.store_hours);
			viewHolder.consumptionText = (TextView) convertView
					.findViewById(R.id.prod_consumption);
			viewHolder.deliveryMinPriceText = (TextView) convertView
					.findViewById(R.id.store_deliveryMiniPrice);
			viewHolder.productImage = (ImageView) convertView
					.findViewById(R.id.image_prod1);
			viewHolder.deliveryIcon = (ImageView) convertView.findViewById(R.id.delivery_img);
			viewHolder.hoursIcon= (ImageView) convertView.findViewById(R.id.hours_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StoreViewHolder) convertView.getTag();
		}

		// The delivery icon is tied to per-person cost rather than to deliveryOn, so both show or
		// hide together.
		if (store.perPeopleCost != null) {
			viewHolder.consumptionText.setVisibility(View.VISIBLE);
			viewHolder.consumptionText.setText("￥" + store.perPeopleCost);
			viewHolder.deliveryIcon.setVisibility(View.VISIBLE);

		}else{
			viewHolder.deliveryIcon.setVisibility(View.GONE);
			viewHolder.consumptionText.setVisibility(View.GONE);
		}

		if (store.goodNum != null){
			viewHolder.goodNumLayout.setVisibility(View.VISIBLE);
			viewHolder.goodNumText.setText("好评" + store.goodNum);
		}else{
			viewHolder.goodNumLayout.setVisibility(View.GONE);
		}

		DecimalFormat format = new DecimalFormat(".#", new DecimalFormatSymbols(Locale.US));
		if (store.getDistance() != null){
			viewHolder.distanceLayout.setVisibility(View.VISIBLE);
			// Distances of 1000 and above are shown in km to one decimal through the
			// format-and-parse pass, so a quotient of 2.46 becomes "2.5km". Smaller values print
			// as they are with an "m" suffix.
			if (store.getDistance() >= 1000) {
				viewHolder.addressText.setText(Double.parseDouble(format.format(store
						.getDistance() / 1000))
						+ "km");
			} else {
				viewHolder.addressText.setText(store.getDistance() + "m" );
			}
		}else{
			viewHolder.distanceLayout.setVisibility(View.GONE);
		}
		// A null name leaves the text already in the row, which on a recycled row is the previous
		// store's name.
		if (store.storeName != null) {
			viewHolder.dishesText.setText(store.storeName);
		}
		ImageLoaderHelper.displayImage2(store.img1,
				viewHolder.productImage);

		if (store.deliveryOn == 1) {
			if (store.deliveryMiniPrice != null) {
				viewHolder.deliveryMinPriceText.setText(
						DecimalFormatter.formatPrice(store.deliveryMiniPrice+"")
								+ "元起送");
				viewHolder.deliveryPriceLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.deliveryPriceLayout.setVisibility(View.GONE);
			}
		} else {
			viewHolder.deliveryPriceLayout.setVisibility(View.GONE);
		}
		// A new 15 dp square params object is built on each bind, so the margin set below never
		// carries over between rows.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(context, 15),
				DensityUtil.dpToPx(context, 15));
		if (store.open_starttime!=null&&store.open_endtime!=null) {
			// The 14 goes straight to setMargins, so it is in pixels, unlike the dp-converted icon
			// size.
			layoutParams.setMargins(14, 0, 0, 0);
			viewHolder.deliveryIcon.setLayoutParams(layoutParams);
			viewHolder.hoursText.setVisibility(View.VISIBLE);
			// Times are epoch milliseconds held as strings, shown as HH:mm and joined by the
			// Chinese word for "to". Non-numeric text makes Long.parseLong throw out of getView.
			viewHolder.hoursText
					.setText(DateUtils.formatDate(
							Long.parseLong(store.open_starttime), "HH:mm")
							+ "到"
							+ DateUtils.formatDate(
									Long.parseLong(store.open_endtime),
									"HH:mm"));
			viewHolder.hoursIcon.setVisibility(View.VISIBLE);
		} else {
			layoutParams.setMargins(0, 0, 0, 0);
			viewHolder.deliveryIcon.setLayoutParams(layoutParams);
			viewHolder.hoursIcon.setVisibility(View.GONE);
			viewHolder.hoursText.setVisibility(View.GONE);
		}
		return convertView;
	}

}
