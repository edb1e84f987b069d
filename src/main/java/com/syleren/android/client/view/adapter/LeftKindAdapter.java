/*
 * Supplies the rows of a category list: each row shows a ProDuctionClass name, with a highlighted
 * background when its index equals the stored selected position and a plain one otherwise. The
 * caller changes the highlight through setSelectedPosition and must then have the list redraw,
 * because getView reads the position only when a row is bound.
 */
package com.syleren.android.client.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.ProDuctionClass;
import com.syleren.android.client.models.Total;

import java.util.List;

public class LeftKindAdapter extends BaseAdapter {
    private final Activity activity;
    private List<ProDuctionClass> items;
    private LayoutInflater inflater;
    private TextView summaryView;
    private int selectedPosition = 0;// 选中的位置
    private Total total;

    public LeftKindAdapter(Activity activity, List<ProDuctionClass> items, TextView summaryView, Total total) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.summaryView = summaryView;
        this.total = total;
    }

    /**
     * Only stores the index; nothing is redrawn until the adapter is refreshed, e.g. with
     * notifyDataSetChanged. The starting value 0 highlights the first row before any selection.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // items must be non-null; an empty list yields no rows.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LeftKindViewHolder holder;
        if (view == null) {
            holder = new LeftKindViewHolder();
            view = inflater.inflate(R.layout.item_left_order, viewGroup, false);
            holder.nameView = (TextView) view.findViewById(R.id.tv_kind_name);
            holder.itemLayout = view.findViewById(R.id.rl_item_left);
            view.setTag(holder);
        } else {
            holder = (LeftKindViewHolder) view.getTag();
        }
        String proKindName = items.get(i).getName();
        holder.nameView.setText(proKindName);
        // 对两种状态选中和非选中，分别刷新UI
        if (selectedPosition == i) {
            holder.itemLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.left_selector));
        } else {
            // Resetting to white is needed because a recycled row may still carry the highlight
            // from an earlier position.
            holder.itemLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.white));
        }
        return view;
    }


}
