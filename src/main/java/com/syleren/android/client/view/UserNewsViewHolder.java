/*
 * Holds one news row's three text views so that UserNewsAdapter can rebind recycled rows.
 */
package com.syleren.android.client.view;

import android.widget.TextView;

class UserNewsViewHolder {
        TextView titleView;
        TextView contentView;
        TextView timeView;
}
