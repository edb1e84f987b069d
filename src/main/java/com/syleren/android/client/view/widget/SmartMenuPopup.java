/*
 * A one-column ListView of OrderMethod items, each shown through its toString by ArrayAdapter. A
 * tap reports a map with only "child" and false as the second argument.
 */
package com.syleren.android.client.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syleren.android.client.models.OrderMethod;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One-column drop-down of sort methods; a pick reports its list position under the key "child".
 */
public class SmartMenuPopup extends ListView {

	/**
	 * null until set; taps before then report nothing.
	 */
	private OnDataLoadedListener onSelectListener;

	public SmartMenuPopup(Context context, ArrayList<OrderMethod> data) {
		super(context);
		setBackgroundColor(Color.WHITE);
		setMdata(data);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				if (onSelectListener != null) {
					HashMap<String, Integer> selected = new HashMap<String, Integer>();
					selected.put("child", position);
					// false here matches MenuPopup's sub-menu picks, since this map has no
					// "parent" key.
					onSelectListener.onDataLoaded(selected, false);
				}
			}
		});
	}

	public void setMdata(ArrayList<OrderMethod> data) {
		// Each call replaces the adapter, so the list shows only the newest data.
		setAdapter(new ArrayAdapter<OrderMethod>(getContext(), android.R.layout.simple_list_item_1, data));
	}

	public void setOnSelectListener(OnDataLoadedListener listener) {
		onSelectListener = listener;
	}
}
