package com.syleren.android.client.view.activity;

import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.view.widget.OnDataLoadedListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies a catalogue choice: flag true means a parent item, false a parent with child.
 */
class CatalogueSelectListener
    implements OnDataLoadedListener
{

    final DiscountListActivity activity;

    CatalogueSelectListener(DiscountListActivity discountlistactivity)
    {
        activity = discountlistactivity;
    }

    @Override
    public void onDataLoaded(HashMap<String, Integer> hashmap, boolean flag)
    {
        if(flag)
        {
            // Key "parent" indexes menuClasses; a missing key unboxes null and throws.
            Integer integer = hashmap.get("parent");
            ((TextView)activity.findViewById(R.id.widget_catalogue_text)).setText(activity.menuClasses.get(integer.intValue()).menuName);
            activity.menuId = activity.menuClasses.get(integer).menuId;
            // A parent choice clears any earlier sub-menu.
            activity.subMenuId = null;
        } else
        {
            Integer integer1 = hashmap.get("parent");
            Integer integer2 = hashmap.get("child");
            activity.menuId = activity.menuClasses.get(integer1).menuId;
            ArrayList arraylist = (ArrayList)activity.menuClasses.get(integer1).subMenuItems;
            ((TextView)activity.findViewById(R.id.widget_catalogue_text)).setText((String)((HashMap)arraylist.get(integer2.intValue())).get("menuName"));
            // Child entries are maps with menuName and menuId.
            activity.subMenuId = (String)((HashMap)arraylist.get(integer2)).get("menuId");
        }
        activity.dropDownPopup.dismiss();
        // Any new filter restarts at page 1 and replaces the list.
        activity.page = 1;
        activity.loadingMore = false;
        activity.reload(true);
    }
}
