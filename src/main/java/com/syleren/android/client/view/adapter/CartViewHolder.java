/*
 * Holds the views of one shop_cart_item row, found once at inflation and kept as the row tag so
 * CartListAdapter can rebind without lookups.
 */
package com.syleren.android.client.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CartViewHolder {
    View userInfoLayout;
    ImageView userHeadImage;
    TextView userNameText;
    TextView titleText;
    TextView remarkText;
    TextView specText;
    TextView priceText;
    TextView originalText;
    TextView unitText;
    TextView orderNumText;
}
