/*
 * Finishes the map activity on click without setting a result, so the caller gets RESULT_CANCELED
 * and keeps its current start point.
 */
package com.syleren.android.client.view.activity.map;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
	final MyPositionMapActivity activity;

	CloseClickListener(MyPositionMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
