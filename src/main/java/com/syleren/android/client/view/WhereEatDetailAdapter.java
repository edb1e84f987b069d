/*
 * Renders each store response in WhereEatDetailActivity's shownBean as a row with an accept
 * marker, title, explanation, offer, store logo and distance label. A row is inflated only when
 * none is recycled, and its views are cached in a DetailItemHolder kept in the view's tag. Each
 * bind looks the entry up again by position in the owner's current shownBean.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.util.ImageLoaderHelper;

import java.text.DecimalFormat;

class WhereEatDetailAdapter extends BaseAdapter {
    final WhereEatDetailActivity owner;

    WhereEatDetailAdapter(WhereEatDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.shownBean.getResponseData().size();
    }

    @Override
    public Object getItem(int position) {
        return owner.shownBean.getResponseData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailItemHolder holder;
        if (convertView == null) {
            holder = new DetailItemHolder();
            convertView = View.inflate(owner, R.layout.where_eat_detail_item, null);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.store_logo);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.where_tyep_img);
            holder.typeText = (TextView) convertView.findViewById(R.id.text_type);
            holder.distanceText = (TextView) convertView.findViewById(R.id.text_distance);
            holder.explainText = (TextView) convertView.findViewById(R.id.text_explain);
            holder.offerText = (TextView) convertView.findViewById(R.id.text_offer);

            convertView.setTag(holder);
        } else {
            holder = (DetailItemHolder) convertView.getTag();
        }

        // The marker shows only when isAccept is 1. Otherwise it is hidden with GONE, so a
        // recycled row never carries over the previous marker.
        if (owner.shownBean.getResponseData().get(position).getIntentionApplyShowView().getIsAccept() == 1)
           holder.typeImage.setVisibility(View.VISIBLE);
        else
            holder.typeImage.setVisibility(View.GONE);

        holder.typeText.setText(owner.shownBean.getResponseData().get(position).getIntentionApplyShowView().getTitle());
        holder.explainText.setText(owner.shownBean.getResponseData().get(position).getIntentionApplyShowView().getExplains());
        holder.offerText.setText(""+owner.shownBean.getResponseData().get(position).getIntentionApplyShowView().getOffer());
        ImageLoaderHelper.displayImage2(owner.shownBean.getResponseData().get(position).getIntentionApplyShowView().getStoreLogoImg(), holder.logoImage);

        // Distances are treated as metres. Under 500 and under 1000 get fixed labels; anything
        // from 1000 up is shown in kilometres.
        if (owner.shownBean.getResponseData().get(position).getDistance() < 500)
            holder.distanceText.setText("距离小于500米");
        else if (owner.shownBean.getResponseData().get(position).getDistance() < 1000)
            holder.distanceText.setText("距离小于1000米");
        else {
            // The ".#" pattern requires no integer digit and allows one optional fraction digit,
            // so a quotient of 12.0 prints as "12km".
            DecimalFormat format = new DecimalFormat(".#");
            holder.distanceText.setText(format.format(owner.shownBean.getResponseData().get(position).getDistance()/1000)+"km");
        }

        return convertView;
    }
}
