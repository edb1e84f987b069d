/*
 * Broadcast receiver that sets the inherited pushHelper to the BackgroundApiService instance for
 * the receiving context, then passes each broadcast to BasePushReceiver's handling.
 */
package com.syleren.android.client.util.JPush;

import android.content.Context;
import android.content.Intent;

import com.syleren.android.client.api.BackgroundApiService;

public final class KDPushReciver_ extends BasePushReceiver 
{
	public KDPushReciver_()
    {
        super();
    }
	
	 private void initPushHelper(Context context) { pushHelper = BackgroundApiService.getInstance(context);
	    }

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        initPushHelper(context);
	        super.onReceive(context, intent);
	     }
}
