/*
 * Caches one discount row's child views so getView skips repeated lookups.
 */
package com.syleren.android.client.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView title, systemTag, storeName, originalPrice;
	View leftBlock;
	TextView remaining;
	ImageView image;
}
