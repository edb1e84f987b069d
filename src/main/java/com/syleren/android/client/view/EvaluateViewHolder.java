/*
 * Caches the child views of one evaluation row, so EvaluateAdapter looks them up once per inflated
 * row rather than on every bind.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;

class EvaluateViewHolder {
    final EvaluateAdapter owner;
    ImageView praiseIcon;
    TextView titleText;
    TextView specText;
    TextView remarkText;
    ImageView headImage;
    View userInfoLayout;
    TextView nameText;

    /**
     * Looks up each child by id in the given row view; the casts assume the row layout declares
     * these ids with these widget types.
     */
    public EvaluateViewHolder(EvaluateAdapter owner, View convertView) {
        this.owner = owner;
        praiseIcon = (ImageView) convertView.findViewById(R.id.rraise_imgbut);
        titleText = (TextView) convertView.findViewById(R.id.tv_shopcart_title);
        specText = (TextView) convertView.findViewById(R.id.production_spec_text);
        remarkText = (TextView) convertView.findViewById(R.id.production_remark_text);
        headImage = (ImageView) convertView.findViewById(R.id.user_head_iv);
        userInfoLayout = convertView.findViewById(R.id.user_info_layout);
        nameText = (TextView) convertView.findViewById(R.id.user_name_tv);
    }
}
