/*
 * Caches a service row's name text for reuse across recycled rows.
 */
package com.syleren.android.client.view.adapter;

import android.widget.TextView;

class ServiceViewHolder{
	TextView nameView;
}
