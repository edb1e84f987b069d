/*
 * Sets the list's sort type from the chosen order method and shows its name in the smart-sort
 * label. It then closes the drop-down and reloads from the first page.
 */
package com.syleren.android.client.view.activity;

import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.view.widget.OnDataLoadedListener;

import java.util.HashMap;

/**
 * Applies a sort order; only the "child" index is read, parentOnly is ignored.
 */
class SmartSortSelectListener
    implements OnDataLoadedListener
{
	final DiscountListActivity activity;

    SmartSortSelectListener(DiscountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(HashMap<String, Integer> selected, boolean parentOnly)
    {
        // The child index selects an entry of orderMethods. For example, child 2 makes
        // orderMethods entry 2's id the new sortType.
        activity.sortType = activity.orderMethods.get(selected.get("child").intValue()).id;
        ((TextView)activity.findViewById(R.id.widget_smart_text)).setText(activity.orderMethods.get(selected.get("child").intValue()).name);
        activity.dropDownPopup.dismiss();
        // Page 1 with loadingMore false makes the reload replace the list instead of appending to
        // it.
        activity.page = 1;
        activity.loadingMore = false;
        activity.reload(true);
    }
}
