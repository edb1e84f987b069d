package com.syleren.android.client.view.widget;

import java.util.HashMap;

/**
 * Called with the picked menu positions: "parent", and "child" unless parentOnly is true.
 */
public interface OnDataLoadedListener {
	public void onDataLoaded(HashMap<String, Integer> selected, boolean parentOnly);
}
