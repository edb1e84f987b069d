package com.syleren.android.client.view.widget;

import java.util.HashMap;

/**
 * Called with a group map and an isCooperation flag once loading is done.
 */
public interface OnDataLoadedListener {
	public void onDataLoaded(HashMap<String, Integer> localityGroup, boolean isCooperation);
}
