/*
 * Renders the owning FavorablePushActivity's discounts as gift rows, reusing recycled rows through
 * a GiftViewHolder kept in each view's tag. Type 101 entries show as vouchers with a price; every
 * other type shows as a free item with its title.
 */
package com.syleren.android.client.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syleren.android.client.R;
import com.syleren.android.client.util.DecimalFormatter;
import com.syleren.android.client.util.ImageLoaderHelper;

class GiftAdapter extends BaseAdapter {

	
	@Override
	public int getCount() {
		return activity.discounts.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.discounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		GiftViewHolder holder = null;
		// A fresh row has its child views looked up once and cached in the tag; a recycled row
		// gets its holder back from the tag.
		if (convertView==null) {
			view=View.inflate(activity, R.layout.gift_item, null);
			holder=new GiftViewHolder(this, view);
			view.setTag(holder);
		}
		else{
			view=convertView;
			holder=(GiftViewHolder) view.getTag();
		}
		
		ImageLoaderHelper.displayImage2(activity.discounts.get(position).getImg_url(), holder.giftImage);
		// A non-empty end date must hold a decimal long, which is handed to the activity's
		// formatDate.
		if (TextUtils.isEmpty(activity.discounts.get(position).getUsableEndDate())) {
			holder.dateText.setText(" ");
		}
		else {
			holder.dateText.setText("截至日期: "+ activity.formatDate(Long.parseLong(activity.discounts.get(position).getUsableEndDate())));
		}
		
		switch (activity.discounts.get(position).getType()) {
		// Each branch sets both icon and price visibility because a recycled row may still carry
		// the other branch's state.
		case 101: 
			
			holder.freeIcon.setVisibility(View.INVISIBLE);
			holder.priceText.setVisibility(View.VISIBLE);
			holder.nameText.setText("悦享家代金券");
			if (activity.discounts.get(position).getVoucher()!=null)
				holder.priceText.setText("￥"+DecimalFormatter.formatPrice(activity.discounts.get(position).getVoucher()));
			else{
				holder.priceText.setText("￥ ");
			}		
			break;

		default:
			
			holder.freeIcon.setVisibility(View.VISIBLE);
			holder.priceText.setVisibility(View.INVISIBLE);
			// The title is shown only when the original price is above 0; otherwise a blank
			// replaces it.
			if (activity.discounts.get(position).getOriginal_price()>0)
				holder.nameText.setText(activity.discounts.get(position).getTitle());
			else{
				holder.nameText.setText(" ");
			}
			break;
		}
		
		return view;
	}
	final FavorablePushActivity activity;
	GiftAdapter(FavorablePushActivity activity1){
		super();
		activity = activity1;
	}
}
