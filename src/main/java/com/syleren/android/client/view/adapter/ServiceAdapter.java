/*
 * Lists service names from the public services list, which callers assign after construction; rows
 * reuse an inflated layout and keep their text view in a holder tag.
 */
package com.syleren.android.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.ServiceItem;

import java.util.List;

public class ServiceAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	public List<ServiceItem> services;
	public Context context;
	public ServiceAdapter(Context context,LayoutInflater inflater){
		this.inflater = inflater;
		this.context = context;
	}
	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so the list shows nothing until services is assigned.
		return services!=null?services.size():0;
	}

	@Override
	public Object getItem(int position)
	{
		return services.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the index, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView==null){
			convertView = inflater.inflate(R.layout.servcie_item, parent,false);
		}
		ServiceViewHolder holder;
		// The holder is keyed on the tag rather than on convertView being null, so a recycled view
		// without a tag still gets one.
		if(convertView.getTag()==null){
			holder= new ServiceViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.textview_servcie_name);
			convertView.setTag(holder);
		}else{
			holder = (ServiceViewHolder) convertView.getTag();
		}
		ServiceItem item = (ServiceItem) getItem(position);
		holder.nameView.setText(item.serviceName);
		return convertView;
	}

}
