/*
 * Binds each discount in the activity's discountResult to a recycled row showing image, remaining
 * count, price and title. Count and items are read from the activity on every call, so the list
 * follows whatever discountResult currently refers to, with no second copy. Each bound row is also
 * recorded in the activity's itemViews under its position.
 */
package com.syleren.android.client.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.util.DecimalFormatter;
import com.syleren.android.client.util.ImageLoaderHelper;

/**适配器*/
public class DiscountListAdapter extends BaseAdapter {
	final DiscountListActivity activity;
	private LayoutInflater inflater;

	public DiscountListAdapter(DiscountListActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return activity.discountResult.getResponseData().size();
	}

	
	public Object getItem(int position) {
		return activity.discountResult.getResponseData().get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A new row is inflated and its child views cached in a ViewHolder kept as the tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.preferential_list_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.type1);
			holder.systemTag = (TextView) convertView.findViewById(R.id.system_preferential);
			holder.storeName = (TextView) convertView.findViewById(R.id.store_name);
			holder.leftBlock = convertView.findViewById(R.id.left_block);
			holder.remaining = (TextView) convertView.findViewById(R.id.surplus);
			holder.image = (ImageView) convertView.findViewById(R.id.preferential_img);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.original_price1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// load image
		ImageLoaderHelper.displayImage2(activity.discountResult.getResponseData().get(position).getDiscount().getImg_url(), holder.image);
		if (activity.discountResult.getResponseData().get(position).getDiscount().getRemainingAmount() != null) { // 如果余量存在
			holder.leftBlock.setVisibility(View.VISIBLE);
			holder.remaining.setText("总数" + activity.discountResult.getResponseData().get(position).getDiscount().getRemainingAmount());
			// The block is tinted by position: multiples of 3 take #a7ca30, other even positions
			// #f80346, the rest #ff7e2a; e.g. 0 gives #a7ca30, 1 gives #ff7e2a, 2 gives #f80346, 4
			// gives #f80346, 6 gives #a7ca30.
			if (position % 3 == 0) {
				holder.leftBlock.setBackgroundColor(Color.parseColor("#a7ca30"));
			} else if (position % 2 == 0) {
				holder.leftBlock.setBackgroundColor(Color.parseColor("#f80346"));
			} else {
				holder.leftBlock.setBackgroundColor(Color.parseColor("#ff7e2a"));
			}
		} else {
			// INVISIBLE rather than GONE keeps the block's space in the row.
			holder.leftBlock.setVisibility(View.INVISIBLE);
		}

		// All four views start hidden; only types 101 and 1 show them again.
		holder.originalPrice.setVisibility(View.INVISIBLE);
		holder.storeName.setVisibility(View.INVISIBLE);
		holder.title.setVisibility(View.INVISIBLE);
		holder.systemTag.setVisibility(View.INVISIBLE);
		switch (activity.discountResult.getResponseData().get(position).getDiscount().getType()) {
			case 101 : // 代金券
				// Type 101 shows the voucher value as a formatted price with the fixed tag text,
				// only when a voucher value exists.
				if (activity.discountResult.getResponseData().get(position).getDiscount().getVoucher() != null) {
					holder.originalPrice.setVisibility(View.VISIBLE);
					holder.originalPrice.setText("￥" + DecimalFormatter.formatPrice(activity.discountResult.getResponseData().get(position).getDiscount().getVoucher()));
					holder.systemTag.setVisibility(View.VISIBLE);
					holder.systemTag.setText("乐享代金券");
					// Clears the paint flags, removing a strike-through set when this recycled
					// view last showed a type 1 row.
					holder.originalPrice.getPaint().setFlags(0);
				}
				break;
			case 1 : // 特价菜
				// Type 1 shows store name, struck-through original price and title only when the
				// original price is above 0.
				if (activity.discountResult.getResponseData().get(position).getDiscount().getOriginal_price() > 0) { // 如果价格存在
					holder.storeName.setVisibility(View.VISIBLE);
					holder.storeName.setText(activity.discountResult.getResponseData().get(position).getDiscount().getStore_name());
					// 原价添加删除线
					holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.originalPrice.setVisibility(View.VISIBLE);
					holder.originalPrice.setText("原价" + activity.discountResult.getResponseData().get(position).getDiscount().getOriginal_price() + "元");
					holder.title.setVisibility(View.VISIBLE);
					holder.title.setText(activity.discountResult.getResponseData().get(position).getDiscount().getTitle() + "");
				}
				break;
		}
		// Stores the row at its position, replacing any earlier entry; unbound lower positions hold null.
		while (activity.itemViews.size() <= position) {
			activity.itemViews.add(null);
		}
		activity.itemViews.set(position, convertView);
		return convertView;
	}
}
