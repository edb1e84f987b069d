/*
 * Adapts the RouteItem list built by RouteActivity into item_route_plan rows, reusing row views
 * and caching their text views in a ViewHolder tag. Durations over 60 minutes are rewritten as
 * hours and minutes when the row is drawn.
 */
package com.syleren.android.client.view.activity.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;

import java.util.ArrayList;
import java.util.List;

public class RouteAdapter extends BaseAdapter {
	final RouteActivity activity;
	/**
	 * RouteActivity replaces this whole list after each search.
	 */
	public List<RouteItem> routes = new ArrayList<RouteItem>();
	private LayoutInflater inflater;
	
	public RouteAdapter(RouteActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return routes.size();
	}

	@Override
	public Object getItem(int position) {
		return routes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		View myView = convertView;
		if (myView == null) {
			myView = inflater.inflate(R.layout.item_route_plan, parent, false);
		}
		RouteItem route = routes.get(position);
		ViewHolder viewHolder;
		// A freshly inflated row has no tag yet, so each row view gets its holder once and reuses
		// it afterwards.
		if (myView.getTag() == null) {
			viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView) myView
					.findViewById(R.id.title);
			viewHolder.distanceView = (TextView) myView
					.findViewById(R.id.distance);
			viewHolder.durationView = (TextView) myView
					.findViewById(R.id.duration);
			myView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) myView
					.getTag();
		}
		viewHolder.titleView.setText(route.title);
		viewHolder.distanceView.setText(route.distance);
		// 去掉末尾的“分钟”，得到分钟数
		String tempString=route.duration.substring(0, route.duration.length()-2); 
		if(Integer.parseInt(tempString)>60){
			if(Integer.parseInt(tempString)%60==0){
				viewHolder.durationView.setText(Integer.parseInt(tempString)/60+"小时");
			}else{
				viewHolder.durationView.setText(Integer.parseInt(tempString)/60+"小时"+Integer.parseInt(tempString)%60+"分钟");
			}
		}else{
			viewHolder.durationView.setText(route.duration);
		}
		return myView;
	}

}
