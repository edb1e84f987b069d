/*
 * Opens ViewRoutedLineActivity_ for the tapped route. The route line object is handed over through
 * the application's shared lock field, not the intent. The mode and the row's displayed texts
 * travel as extras.
 */
package com.syleren.android.client.view.activity.map;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;

class RouteItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final RouteActivity activity;
	final Context context;

	RouteItemClickListener(RouteActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The adapter view must be a ListView; getItemAtPosition returns the RouteItem supplied by
		// RouteAdapter.
		ListView listView = (ListView) adapter;
		RouteItem routeItem = (RouteItem) listView
				.getItemAtPosition(position);
		ClientApplication clientApp  = ((ClientApplication) activity.getApplicationContext());
		clientApp.lock = routeItem.line;
		Intent intent = new Intent(
				context,
				ViewRoutedLineActivity_.class);
		intent.putExtra("routetype", routeItem.routeType);
		// The texts come from the row's views, so duration carries the hours-and-minutes form
		// shown on screen rather than RouteItem.duration.
		intent.putExtra("title", ((TextView) view.findViewById(R.id.title))
				.getText());
		intent.putExtra("duration",
				((TextView) view.findViewById(R.id.duration)).getText());
		intent.putExtra("distance",
				((TextView) view.findViewById(R.id.distance)).getText());
		activity.startActivity(intent);
	}
}
