/*
 * Holds one where-eat row's views, looked up once at inflation by WhereEatAdapter and restored
 * from the row's tag on reuse, together with the owning activity.
 */
package com.syleren.android.client.view;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class WhereEatViewHolder {
    TextView peopleText;
    TextView dateText;
    TextView timeText;
    TextView remarkText;
    TextView addressText;
    TextView replyText;
    TextView budgetText;
    TextView typeText;
    ImageView statusImage;
    ImageView logoImage;
    ImageButton modifyButton;
    final WhereEatActivity owner;

    public WhereEatViewHolder(WhereEatActivity owner) {
        this.owner = owner;
    }
}
