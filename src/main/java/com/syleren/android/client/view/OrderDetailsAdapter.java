/*
 * Backs a list of order lines on AddFoodConfirmActivity and reads every row straight from the
 * activity's current response, so the list shows whatever response object the activity holds when
 * it draws. Each row is an inflated layout whose child views are cached in a DetailViewHolder
 * stored as the view's tag. getView then shows or hides three parts of the row: the orderer block,
 * the option summary and the remark line. The activity's showSameSeat and showRemark flags and the
 * row's own data decide which parts appear. Recycled views keep their old visibility, so each
 * branch sets visibility explicitly.
 */
package com.syleren.android.client.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.MenuBean;
import com.syleren.android.client.util.StringEllipsis;

class OrderDetailsAdapter extends BaseAdapter{
	final AddFoodConfirmActivity activity;
	
	OrderDetailsAdapter(AddFoodConfirmActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Count and items are looked up on the activity's response on every call, so the response
		// and its meg must be non-null once the list is attached.
		return activity.response.getMeg().getOrderDetailsArray().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.response.getMeg().getOrderDetailsArray().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder = null;
		// The layout is inflated and its children looked up only for a fresh row; a recycled row
		// reuses the holder kept in its tag.
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.new_add_food_item, null);
			holder = new DetailViewHolder();
			holder.remarkText = (TextView)convertView.findViewById(R.id.production_remark_text);
			holder.specText = (TextView)convertView.findViewById(R.id.production_spec_text);
			holder.nameText = (TextView)convertView.findViewById(R.id.production_name);
			holder.priceText = (TextView)convertView.findViewById(R.id.price);
			holder.qtyText = (TextView)convertView.findViewById(R.id.qty);
			holder.userInfoLayout = convertView.findViewById(R.id.user_info_layout);
			holder.userHeadImage = (ImageView)convertView.findViewById(R.id.user_head_iv);
			holder.userNameText = (TextView)convertView.findViewById(R.id.user_name_tv);
			convertView.setTag(holder);
		}else{
			holder = (DetailViewHolder)convertView.getTag();
		}
		MenuBean.MegBean.OrderDetailsArrayBean orderDetail = activity.response.getMeg().getOrderDetailsArray().get(position);
		// The orderer block shows only when the activity enables same-seat display and the row
		// carries its creator. A nickname wins over a phone, and a phone is shown through
		// StringEllipsis.tailMask. With neither, the name is cleared so a recycled row shows no
		// stale name.
		if(activity.showSameSeat && orderDetail.getSameSeatCreateOrder() != null ){
			holder.userInfoLayout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(orderDetail.getSameSeatCreateOrder().getNickname())){
				holder.userNameText.setText(orderDetail.getSameSeatCreateOrder().getNickname());
			}else if(!TextUtils.isEmpty(orderDetail.getSameSeatCreateOrder().getPhone())){
				holder.userNameText.setText(StringEllipsis.tailMask(orderDetail.getSameSeatCreateOrder().getPhone()));
			}else{
				holder.userNameText.setText("");
			}
		}else{
			holder.userInfoLayout.setVisibility(View.GONE);
		}
		if(orderDetail.getProname() != null){
			holder.nameText.setText(orderDetail.getProname());
		}else{
			holder.nameText.setText("");
		}
		// Rows with isGroup 1 list every option name across all groups, each followed by a space.
		// For example, groups [[Large], [Spicy, No ice]] give "Large Spicy No ice ".
		if(orderDetail.getIsGroup() == 1){
			holder.specText.setVisibility(View.VISIBLE);
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < orderDetail.getGroupList().size(); i++){
				for(int j = 0; j < orderDetail.getGroupList().get(i).getOptionArray().size(); j++){
					sb.append(orderDetail.getGroupList().get(i).getOptionArray().get(j).getOptionName() + " ");
				}
			}
			holder.specText.setText(sb.toString());
		}else{
			holder.specText.setVisibility(View.GONE);
		}
		// With remarks enabled, an existing remark shows in darker grey (137,137,137). An empty
		// one shows the placeholder prompt in lighter grey (197,197,197).
		if(activity.showRemark){
			holder.remarkText.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(activity.response.getMeg().getOrderDetailsArray().get(position).getRemark())){
				holder.remarkText.setVisibility(View.VISIBLE);
				holder.remarkText.setText(activity.response.getMeg().getOrderDetailsArray().get(position).getRemark());
				holder.remarkText.setTextColor(Color.rgb(137, 137, 137));
			}else{
				holder.remarkText.setText("点击添加备注");
				holder.remarkText.setTextColor(Color.rgb(197, 197, 197));
			}
		}else{
			holder.remarkText.setVisibility(View.GONE);
		}
		// Price and count are concatenated as they are, so a price of 12.5 and a count of 2 show
		// as "￥12.5" and "x2".
		holder.priceText.setText("￥" +orderDetail.getPrice());
		holder.qtyText.setText("x" +orderDetail.getCount());
		return convertView;
	}

}
