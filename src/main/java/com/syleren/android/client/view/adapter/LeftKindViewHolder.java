/*
 * Caches a category row's name text and layout for reuse.
 */
package com.syleren.android.client.view.adapter;

import android.view.View;
import android.widget.TextView;

public class LeftKindViewHolder {
    TextView nameView;
    View itemLayout;
}
