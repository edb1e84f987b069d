/*
 * Holds the child views of one order row, found once at inflation and reused later through the
 * row's tag.
 */
package com.syleren.android.client.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
        TextView titleView;
        TextView quantityView;
        TextView priceView;
        TextView remarkView;
        TextView specView;
        ImageButton praiseButton;
        ImageView headImageView;
        TextView nameView;
        View userInfoLayout;
    }
