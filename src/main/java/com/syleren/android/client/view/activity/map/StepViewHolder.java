/*
 * Caches a step row's text and icon views to skip repeated lookups.
 */
package com.syleren.android.client.view.activity.map;

import android.widget.ImageView;
import android.widget.TextView;

class StepViewHolder {
    TextView description;
    ImageView icon;
}
