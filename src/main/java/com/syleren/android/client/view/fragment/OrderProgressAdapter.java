/*
 * Adapts the fragment's progress entries to list rows, reading fragment.progress on every call
 * rather than holding its own copy. Each row shows the entry's name, context and create time, with
 * the time formatted as year-month-day and 24-hour time.
 */
package com.syleren.android.client.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.util.DateUtils;

class OrderProgressAdapter extends BaseAdapter{

    /**
     * Count and items come from fragment.progress each time, so progress must be non-null whenever
     * the list queries this adapter.
     */
    final OrderStatusFragment fragment;
    OrderProgressAdapter(OrderStatusFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.progress.getResponseData().size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.progress.getResponseData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call.
        View row = View.inflate(fragment.getContext(),R.layout.order_progress_item,null);
        String  create_time = DateUtils.formatDate(fragment.progress.getResponseData().get(position).getCreate_time(), "yyyy-MM-dd HH:mm:ss");
        ((TextView)row.findViewById(R.id.name)).setText(fragment.progress.getResponseData().get(position).getName());
        ((TextView)row.findViewById(R.id.context)).setText(fragment.progress.getResponseData().get(position).getContext());
        ((TextView)row.findViewById(R.id.create_time)).setText(create_time);

        return row;
    }
}
