package com.syleren.android.client.view.activity;

import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.view.widget.OnDataLoadedListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies an area/sort choice; a child sets either filter or aroundSubMenuId, never both.
 */
class AroundSelectListener
    implements OnDataLoadedListener
{

    final DiscountListActivity activity;

    AroundSelectListener(DiscountListActivity discountlistactivity)
    {
        activity = discountlistactivity;
    }

    @Override
    public void onDataLoaded(HashMap<String, Integer> hashmap, boolean flag)
    {
        if(flag)
        {
            Integer integer = hashmap.get("parent");
            ((TextView)activity.findViewById(R.id.widget_around_text)).setText(activity.aroundMenus.get(integer.intValue()).menuName);
            activity.sortField = activity.aroundMenus.get(integer).menuId;
            activity.aroundSubMenuId = null;
            // Parent choice clears both child-derived values.
            activity.filter = null;
        } else
        {
            Integer integer1 = hashmap.get("parent");
            Integer integer2 = hashmap.get("child");
            activity.sortField = activity.aroundMenus.get(integer1).menuId;
            ArrayList arraylist = (ArrayList)activity.aroundMenus.get(integer1).subMenuItems;
            ((TextView)activity.findViewById(R.id.widget_around_text)).setText((String)((HashMap)arraylist.get(integer2.intValue())).get("menuName"));
            // Parent id "-1" marks children as filters; other parents make them sub-menus.
            if(activity.sortField.equals("-1"))
            {
                activity.filter = (String)((HashMap)arraylist.get(integer2)).get("menuId");
                activity.aroundSubMenuId = null;
            } else
            {
                activity.filter = null;
                activity.aroundSubMenuId = (String)((HashMap)arraylist.get(integer2)).get("menuId");
            }
        }
        activity.dropDownPopup.dismiss();
        // Reset paging so results replace the current list.
        activity.page = 1;
        activity.loadingMore = false;
        activity.reload(true);
    }
}
