/*
 * Feeds RouteStep instructions into the route screen's ListView, one row per step. getView reuses
 * recycled rows and keeps their text and icon views in a StepViewHolder stored as the row's tag.
 * The first row shows a start icon, the last row a different icon, and middle rows hide the icon.
 */
package com.syleren.android.client.view.activity.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;

import java.util.ArrayList;
import java.util.List;

public class RouteStepAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by the activity. getCount reads it live, so a later swap needs
     * notifyDataSetChanged to redraw.
     */
    public List<RouteStep> steps = new ArrayList<RouteStep>();
    private LayoutInflater inflater;

    final RouteLineActivity activity;

    public RouteStepAdapter(RouteLineActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a step if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_route_line_step,
                    parent, false);
        }
        RouteStep step = steps.get(position);

        StepViewHolder holder;

        // A row inflated above has no tag yet, while a recycled row already carries its holder.
        if (convertView.getTag() == null) {
            holder = new StepViewHolder();
            holder.description = (TextView) convertView
                    .findViewById(R.id.description);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (StepViewHolder) convertView.getTag();
        }
        // With a single step, position 0 is also the last, and this branch wins, so only the start
        // icon shows.
        if (position == 0) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.view_line);
        } else if (position == steps.size() - 1) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.store_trademark_positioning);
        } else {
            // INVISIBLE keeps the icon's space so text stays aligned, and it clears any icon a
            // recycled row carried from an end row.
            holder.icon.setVisibility(View.INVISIBLE);
        }

        holder.description.setText(step.instructions);

        return convertView;
    }

}
