/*
 * Feeds the address list straight from the owning activity's addressResponse.responseData, so
 * count, items and rows always follow whatever list the activity last stored and the adapter keeps
 * no copy. Each row shows one address's text and phone number.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.Address;

class AddressAdapter extends BaseAdapter {

	final AddressListActivity activity;

	AddressAdapter(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.addressResponse.responseData.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.addressResponse.responseData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is not reused, so every call inflates a new address_item row.
		View v = View.inflate(activity, R.layout.address_item,
				null);
		TextView tv_address = (TextView) v.findViewById(R.id.tv_address);
		TextView tv_number = (TextView) v.findViewById(R.id.tv_number);

		tv_address.setText(activity.addressResponse.responseData
				.get(position).getAddress_text());
		tv_number.setText(activity.addressResponse.responseData.get(position)
				.getPhone_no());
		return v;
	}
}
