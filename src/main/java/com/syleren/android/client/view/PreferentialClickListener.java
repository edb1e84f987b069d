/*
 * Click handler that opens the generated PreferentialActivity_ from the RobResultActivity it was
 * built with, leaving that activity on the back stack.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.view.View;

class PreferentialClickListener implements View.OnClickListener{
	final RobResultActivity activity;
	
	PreferentialClickListener(RobResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PreferentialActivity_.class));
	}
	
}
