/*
 * Writes a catalogue drop-down choice into the activity's menuId and subMenuId and shows the
 * chosen name in the catalogue label. It then closes the drop-down and reloads the first page.
 * Indexes come from the "parent" and "child" keys of the selected map and point into menuClasses
 * and that entry's subMenuItems, whose items are maps with menuName and menuId keys.
 */
package com.syleren.android.client.view.activity;

import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.view.widget.OnDataLoadedListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies a catalogue choice: parentOnly true means a parent item, false a parent with child.
 */
class CatalogueSelectListener
    implements OnDataLoadedListener
{

    final DiscountListActivity activity;

    CatalogueSelectListener(DiscountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(HashMap<String, Integer> selected, boolean parentOnly)
    {
        if(parentOnly)
        {
            Integer parent = selected.get("parent");
            ((TextView)activity.findViewById(R.id.widget_catalogue_text)).setText(activity.menuClasses.get(parent.intValue()).menuName);
            activity.menuId = activity.menuClasses.get(parent).menuId;
            // Clearing subMenuId means that picking a parent drops any earlier child choice from
            // the next query.
            activity.subMenuId = null;
        } else
        {
            Integer parent = selected.get("parent");
            Integer child = selected.get("child");
            activity.menuId = activity.menuClasses.get(parent).menuId;
            ArrayList subMenuItems = (ArrayList)activity.menuClasses.get(parent).subMenuItems;
            ((TextView)activity.findViewById(R.id.widget_catalogue_text)).setText((String)((HashMap)subMenuItems.get(child.intValue())).get("menuName"));
            // The child's menuId is read from its map and stored as a string. For example, parent
            // 1 and child 0 take entry 0 of menuClasses[1].subMenuItems.
            activity.subMenuId = (String)((HashMap)subMenuItems.get(child)).get("menuId");
        }
        activity.dropDownPopup.dismiss();
        // Starting from page 1 with loadingMore false replaces the list instead of appending to
        // it.
        activity.page = 1;
        activity.loadingMore = false;
        activity.reload(true);
    }
}
