/*
 * Adapts the store classes held in StoreMainClassSelectActivity's storeClasses response to list
 * rows that show each class name. Count, items and text are read from the activity on each call,
 * so the list follows whatever response the activity currently holds. The row id is just the
 * position.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;

class StoreMainClassAdapter extends BaseAdapter {

    final StoreMainClassSelectActivity activity;

    StoreMainClassAdapter (StoreMainClassSelectActivity ac){
        activity = ac;
    }

    @Override
    public int getCount() {
        return activity.storeClasses.getResponseData().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.storeClasses.getResponseData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. A null name is shown
        // as empty text.
        convertView = View.inflate(activity, R.layout.location_list_item, null);
        TextView location = (TextView) convertView.findViewById(R.id.location_text);
        if(activity.storeClasses.getResponseData().get(position).getName() != null)
            location.setText(activity.storeClasses.getResponseData().get(position).getName());
        else
            location.setText("");
        return convertView;

    }
}
