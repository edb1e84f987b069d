/*
 * Feeds the owning LocationActivity's area list to a ListView, reading areaBean's response list
 * afresh on every call so counts and rows follow whatever that bean holds at the time.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;

class AreaAdapter extends BaseAdapter {

	@Override
	public int getCount() {	
		return activity.areaBean.getResponseData().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.areaBean.getResponseData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, not reused from convertView; an entry whose
			// area is null keeps the layout's default text.
			View inflate = View.inflate(activity, R.layout.location_list_item, null);
			TextView textView=(TextView) inflate.findViewById(R.id.location_text);	
			if (activity.areaBean.getResponseData().get(position).getArea()!=null) {	
				textView.setText(activity.areaBean.getResponseData().get(position).getArea());	
			}
		return inflate;
	}
	final LocationActivity activity;
	AreaAdapter(LocationActivity activity1){
		super();
		activity = activity1;
	}
}
