/*
 * Caches the views of one order-list row, so OrderListAdapter can refill a recycled row without
 * looking the views up again.
 */
package com.syleren.android.client.view;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
    ImageView storeImage;
    TextView storeNameView;
    TextView priceView;
    TextView qtyView;
    TextView statusView;
    TextView paidView;
    TextView typeView;
    TextView createTimeView;
}
