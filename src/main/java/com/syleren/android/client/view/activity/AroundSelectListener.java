/*
 * Applies a choice from the "around" drop-down to the list activity's query state, then closes the
 * drop-down and reloads. The selected map holds indexes under "parent" and, when parentOnly is
 * false, "child"; they point into aroundMenus and that entry's subMenuItems, whose items are maps
 * with menuName and menuId keys. In both branches the parent entry's menuId becomes sortField, and
 * the label shows the name of the deepest level chosen.
 */
package com.syleren.android.client.view.activity;

import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.view.widget.OnDataLoadedListener;

import java.util.ArrayList;
import java.util.HashMap;

class AroundSelectListener
    implements OnDataLoadedListener
{

    final DiscountListActivity activity;

    AroundSelectListener(DiscountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(HashMap<String, Integer> selected, boolean parentOnly)
    {
        if(parentOnly)
        {
            // Choosing only a parent clears both the sub-menu id and the filter, so no earlier
            // child choice narrows the next query.
            Integer parent = selected.get("parent");
            ((TextView)activity.findViewById(R.id.widget_around_text)).setText(activity.aroundMenus.get(parent.intValue()).menuName);
            activity.sortField = activity.aroundMenus.get(parent).menuId;
            activity.aroundSubMenuId = null;
            activity.filter = null;
        } else
        {
            Integer parent = selected.get("parent");
            Integer child = selected.get("child");
            activity.sortField = activity.aroundMenus.get(parent).menuId;
            ArrayList subMenuItems = (ArrayList)activity.aroundMenus.get(parent).subMenuItems;
            ((TextView)activity.findViewById(R.id.widget_around_text)).setText((String)((HashMap)subMenuItems.get(child.intValue())).get("menuName"));
            // When sortField is "-1" the child's menuId goes into filter and aroundSubMenuId is
            // cleared; for any other parent it goes into aroundSubMenuId and filter is cleared, so
            // at most one of the two is ever set.
            if(activity.sortField.equals("-1"))
            {
                activity.filter = (String)((HashMap)subMenuItems.get(child)).get("menuId");
                activity.aroundSubMenuId = null;
            } else
            {
                activity.filter = null;
                activity.aroundSubMenuId = (String)((HashMap)subMenuItems.get(child)).get("menuId");
            }
        }
        activity.dropDownPopup.dismiss();
        // Page 1 with loadingMore false makes the reload start a fresh first page, unlike
        // PagingCallback.onPullRefresh which advances the page and appends.
        activity.page = 1;
        activity.loadingMore = false;
        activity.reload(true);
    }
}
