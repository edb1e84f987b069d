/*
 * Caches the views of one store-response row so WhereEatDetailAdapter can fill recycled rows
 * without looking the views up again.
 */
package com.syleren.android.client.view;

import android.widget.ImageView;
import android.widget.TextView;

class DetailItemHolder {

    ImageView typeImage;
    TextView typeText;
    ImageView logoImage;
   TextView explainText;
    TextView distanceText;
    TextView offerText;

}
