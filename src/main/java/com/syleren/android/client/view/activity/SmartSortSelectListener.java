package com.syleren.android.client.view.activity;

import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.view.widget.OnDataLoadedListener;

import java.util.HashMap;

/**
 * Applies a sort order; only the "child" index is read, flag is ignored.
 */
class SmartSortSelectListener
    implements OnDataLoadedListener
{
	final DiscountListActivity activity;

    SmartSortSelectListener(DiscountListActivity discountlistactivity)
    {
        activity = discountlistactivity;
    }

    @Override
    public void onDataLoaded(HashMap<String, Integer> hashmap, boolean flag)
    {
        // "child" indexes orderMethods directly; a missing key throws on unboxing.
        activity.sortType = activity.orderMethods.get(hashmap.get("child").intValue()).id;
        ((TextView)activity.findViewById(R.id.widget_smart_text)).setText(activity.orderMethods.get(hashmap.get("child").intValue()).name);
        activity.dropDownPopup.dismiss();
        // Sort change reloads from page 1.
        activity.page = 1;
        activity.loadingMore = false;
        activity.reload(true);
    }
}
