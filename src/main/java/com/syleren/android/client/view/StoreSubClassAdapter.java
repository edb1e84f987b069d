/*
 * Adapts the sub-classes held in StoreSubClassSelectActivity's storeSubClass to list rows that
 * show each name. Count, items and text are read from the activity on each call, so the list
 * follows whatever data the activity currently holds. The row id is just the position.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;

class StoreSubClassAdapter extends BaseAdapter {

    final StoreSubClassSelectActivity activity;

    StoreSubClassAdapter (StoreSubClassSelectActivity ac){
        activity = ac;
    }

    @Override
    public int getCount() {
        return activity.storeSubClass.getSubClasses().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.storeSubClass.getSubClasses().get(position);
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
        if(activity.storeSubClass.getSubClasses().get(position).getName() != null)
            location.setText(activity.storeSubClass.getSubClasses().get(position).getName());
        else
            location.setText("");
        return convertView;

    }
}
