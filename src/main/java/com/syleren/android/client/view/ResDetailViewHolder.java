/*
 * Caches the four row views that ResDetailAdapter looks up once per inflated row.
 */
package com.syleren.android.client.view;

import android.widget.ImageView;
import android.widget.TextView;

class ResDetailViewHolder {
	ImageView image;
	TextView name, price, unit;
}
