/*
 * Caches a route row's three text views and is stored as that row's tag.
 */
package com.syleren.android.client.view.activity.map;

import android.widget.TextView;

class ViewHolder {
	TextView titleView ;
	TextView distanceView ;
	TextView durationView ;
}
