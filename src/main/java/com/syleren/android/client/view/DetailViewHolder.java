/*
 * Holds the views of one detail layout: title, subtitle, distance, explanation, offer, logo and
 * type texts, then remark, spec, name, price and quantity texts, and a user-info block with head
 * image and name.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DetailViewHolder {
    View rootView;
    TextView titleText;
    TextView subtitleText;
    TextView distanceText;
    TextView explainText;
    TextView offerText;
    ImageView logoImage;
    TextView typeText;
    TextView remarkText;
    TextView specText;
    TextView nameText;
    TextView priceText;
    TextView qtyText;
    View userInfoLayout;
    ImageView userHeadImage;
    TextView userNameText;
}
