/*
 * Backs the city ListView with a list the adapter owns; CityPickerActivity fills it through
 * getCities and then notifies the adapter, and each row shows one city name.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.City;

import java.util.ArrayList;
import java.util.List;

class CityAdapter extends BaseAdapter{

	private List<City> cities = new ArrayList<City>();
	private Context context;
	private LayoutInflater inflater;


	CityAdapter(CityPickerActivity activity, Context context, List list){
		super();
		this.activity=activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the live list, not a copy, so callers that change it must call notifyDataSetChanged
	 * afterwards.
	 */
	public List<City> getCities(){
		return cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return cities.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// Inflating against the parent with attachToRoot false gives the row the parent's layout
		// params without adding it; the name's text view is then looked up by id.
		View view =inflater.inflate(R.layout.location_text_list_item, paramViewGroup, false);
		TextView textView=new TextView(context);
		City city= (City) getItem(paramInt);
		textView=(TextView) view.findViewById(R.id.text);
		textView.setText(city.getCity());
		return view;
	}
	final CityPickerActivity activity;
}
