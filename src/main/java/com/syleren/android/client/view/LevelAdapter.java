/*
 * Lists the levels from the owning LevelSelectActivity's levelBean response data, read live on
 * each call, with a fresh row inflated for every position.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;

class LevelAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return activity.levelBean.getResponseData().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.levelBean.getResponseData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View inflate = View.inflate(activity, R.layout.location_list_item, null);
		TextView textView=(TextView) inflate.findViewById(R.id.location_text);			
		// Name and detail are joined with no separator when both exist; with detail null only the
		// name shows, and with name null the row keeps the layout's default text.
		if (activity.levelBean.getResponseData().get(position).getName()!=null
				&&activity.levelBean.getResponseData().get(position).getDetail()!=null) {
			textView.setText(activity.levelBean.getResponseData().get(position).getName()
					+activity.levelBean.getResponseData().get(position).getDetail());
		}
		else if (activity.levelBean.getResponseData().get(position).getName()!=null) {
			textView.setText(activity.levelBean.getResponseData().get(position).getName());
		}	
		return inflate;
	}
	final LevelSelectActivity activity;
	LevelAdapter(LevelSelectActivity activity1){
		super();
		activity = activity1;
	}
}
