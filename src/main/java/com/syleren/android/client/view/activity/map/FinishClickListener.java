/*
 * Closes the map activity it was built with, by calling finish on it when the bound view is
 * clicked.
 */
package com.syleren.android.client.view.activity.map;

import android.view.View;

class FinishClickListener
  implements android.view.View.OnClickListener {
	final MapActivity activity;
	FinishClickListener(MapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick (final View v)
	{
		activity.finish();
	}
}
