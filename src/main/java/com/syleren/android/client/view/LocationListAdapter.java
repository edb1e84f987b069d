/*
 * Fills a list with the rows of the activity's areaBean response data, showing each row's business
 * area text.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;

class LocationListAdapter extends BaseAdapter {
	final RusineaaAreaActivity activity;

	LocationListAdapter(RusineaaAreaActivity activity) {
		this.activity = activity;
	}

	/**
	 * The activity's list is read on every call, so the adapter shows whatever areaBean holds at
	 * that moment; areaBean must be set before the list first asks.
	 */
	public int getCount() {
		return this.activity.areaBean.getResponseData().size();
	}

	public Object getItem(int position) {
		return this.activity.areaBean.getResponseData().get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as its id.
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = View.inflate(this.activity, R.layout.location_list_item,
				(ViewGroup) null);
		TextView locationText = (TextView) itemView.findViewById(R.id.location_text);
		// A row with a null business area keeps the layout's default text.
		if (this.activity.areaBean
				.getResponseData().get(position).getBusiness_area() != null) {
			locationText.setText(this.activity.areaBean
					.getResponseData().get(position).getBusiness_area());
		}

		return itemView;
	}
}
