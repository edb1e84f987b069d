/*
 * The constructor puts two equal ListViews side by side, loads the menus and shows the sub-menus
 * of the starting parent. A tap on a parent either reports it or refills the right list. A tap on
 * a child reports it together with selectedParent, the parent whose children are on screen.
 * subMenus reads each MenuClass's subMenuItems, and a value that is not a List counts as no
 * sub-menus.
 */
package com.syleren.android.client.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syleren.android.client.models.MenuClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two-column drop-down menu: menus on the left, the chosen menu's sub-menus on the right. A menu
 * without sub-menus is picked at once (isMaster true, key "parent"); a sub-menu gives isMaster
 * false with the keys "parent" and "child". Both values are list positions.
 */
public class MenuPopup extends LinearLayout {

	private ArrayList<MenuClass> mParentData;
	/**
	 * Set only by showChildren; a child tap reports it as the parent.
	 */
	private int selectedParent;
	private ListView parentList;
	private ListView childList;
	private OnDataLoadedListener onSelectListener;

	public MenuPopup(Context context, ArrayList<MenuClass> data) {
		this(context, data, 0, 0);
	}

	public MenuPopup(Context context, ArrayList<MenuClass> data, int parent, int child) {
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		parentList = new ListView(context);
		childList = new ListView(context);
		childList.setBackgroundColor(Color.rgb(242, 242, 242));
		// Width 0 with weight 1 on both lists splits the row in half.
		addView(parentList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		addView(childList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				if (subMenus(position).isEmpty()) {
					select(position, null);
				} else {
					// -1 leaves no child checked in the new right list.
					showChildren(position, -1);
				}
			}
		});
		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				select(selectedParent, position);
			}
		});
		setmParentData(data);
		// A parent index past the end falls back to 0; for example 3 menus and parent 5 show menu
		// 0. With empty data, subMenus returns an empty list for index 0.
		showChildren(parent < data.size() ? parent : 0, child);
	}

	@SuppressWarnings("unchecked")
	private List<HashMap<String, String>> subMenus(int parent) {
		// Only emptiness is checked here; callers pass positions from the list or the
		// constructor's clamp.
		Object items = mParentData.isEmpty() ? null : mParentData.get(parent).subMenuItems;
		// null or any non-List value yields a fresh empty list, so callers can iterate without
		// checks.
		return items instanceof List ? (List<HashMap<String, String>>) items : new ArrayList<HashMap<String, String>>();
	}

	private void showChildren(int parent, int child) {
		selectedParent = parent;
		parentList.setItemChecked(parent, true);
		List<String> names = new ArrayList<String>();
		for (HashMap<String, String> item : subMenus(parent)) {
			// An item without "menuName" adds null to the names.
			names.add(item.get("menuName"));
		}
		childList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_activated_1, names));
		childList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// A child of -1 or past the end leaves nothing checked.
		if (child >= 0 && child < names.size()) {
			childList.setItemChecked(child, true);
		}
	}

	private void select(int parent, Integer child) {
		if (onSelectListener != null) {
			HashMap<String, Integer> selected = new HashMap<String, Integer>();
			selected.put("parent", parent);
			if (child != null) {
				selected.put("child", child);
			}
			// true marks a parent-only pick, whose map then has no "child" key.
			onSelectListener.onDataLoaded(selected, child == null);
		}
	}

	/**
	 * Only the left list is replaced; the right list keeps its items until the next showChildren.
	 */
	public void setmParentData(ArrayList<MenuClass> data) {
		mParentData = data;
		parentList.setAdapter(new ArrayAdapter<MenuClass>(getContext(), android.R.layout.simple_list_item_activated_1, data));
		parentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	public void setOnSelectListener(OnDataLoadedListener listener) {
		onSelectListener = listener;
	}
}
