/*
 * Click handler that closes the RobResultActivity it was built with when the attached view is
 * tapped.
 */
package com.syleren.android.client.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final RobResultActivity activity;
	
	FinishClickListener(RobResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
